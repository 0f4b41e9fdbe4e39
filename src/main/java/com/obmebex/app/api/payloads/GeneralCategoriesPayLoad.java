/*
 * fetchCategories reply: the category array plus a success flag and a message; the setters only
 * assign the public fields.
 */
package com.obmebex.app.api.payloads;

public class GeneralCategoriesPayLoad {
    public CategoryPayload[] eventCategories;
    public boolean success;
    public String message;

    public void setEventCategories(CategoryPayload[] eventCategories) {
        this.eventCategories = eventCategories;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
