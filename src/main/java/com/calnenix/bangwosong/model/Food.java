/*
 * Plain holder for a dish name, filled and copied by Gson as part of Order.
 */
package com.calnenix.bangwosong.model;

public class Food {
    public String foodName;
}
