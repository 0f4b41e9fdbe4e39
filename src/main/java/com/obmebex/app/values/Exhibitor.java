/*
 * Mutable exhibitor record with public fields, filled by static factories. createPreview sets only
 * the list fields (id, name, logo, stand, site, city) and passes everything else to create as
 * empty strings, so a preview holds "" in those fields rather than null.
 */
package com.obmebex.app.values;

public class Exhibitor {
    public long id;
    public String name, logo, stand, site, email, description, facebook, twitter, instagram, linkedin, phone, city;

    public static Exhibitor createPreview(long id, String name, String logo, String stand, String site, String city) {
        // The seven empty strings fill email, description, facebook, twitter, instagram, linkedin
        // and phone, in that order.
        return create(id, name, logo, stand, site, "", "", "", "", "", "", "", city);
    }

    public static Exhibitor create(long id, String name, String logo, String stand, String site, String email,
            String description, String facebook, String twitter, String instagram, String linkedin, String phone,
            String city) {
        Exhibitor exhibitor = new Exhibitor();
        exhibitor.id = id;
        exhibitor.name = name;
        exhibitor.logo = logo;
        exhibitor.stand = stand;
        exhibitor.site = site;
        exhibitor.email = email;
        exhibitor.description = description;
        exhibitor.facebook = facebook;
        exhibitor.twitter = twitter;
        exhibitor.instagram = instagram;
        exhibitor.linkedin = linkedin;
        exhibitor.phone = phone;
        exhibitor.city = city;
        return exhibitor;
    }
}
