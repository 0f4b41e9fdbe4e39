/*
 * One event category as JSON: a string id and a name, with setters that write the same public
 * fields.
 */
package com.obmebex.app.api.payloads;

public class CategoryPayload {
    public String categoryId;
    public String name;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
