package com.ijipin.tool;

/** The texts the pages show. */
public class Message {

    public static final String COMPANY_NAME = "Security";
}
