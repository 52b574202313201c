/*
 * Holds one notification's fields, all kept as plain strings.
 */
package com.pelnetec.mbhitech.rummysahara.model;

public class NotificationItem {
    public String id;
    public String title;
    public String description;
    public String image;
    public String readStatus;
    public String createdDate;
}
