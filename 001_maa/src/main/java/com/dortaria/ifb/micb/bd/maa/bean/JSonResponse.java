package com.dortaria.ifb.micb.bd.maa.bean;

/**
 * Used to create generic JSON response
 */
public class JSonResponse {
    private Object Details;

    public Object getDetails() {
        return Details;
    }

    public void setDetails(Object details) {
        Details = details;
    }
}
