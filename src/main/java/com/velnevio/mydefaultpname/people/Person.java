/*
 * Holds one contact profile as plain string fields, and Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString. Every field starts as an empty string, so any field a
 * mapper never sets stays empty rather than null. PersonMapper fills a different subset of these
 * fields for each source type.
 */
package com.velnevio.mydefaultpname.people;

import lombok.Data;

@Data
public final class Person {
    private String accountId     = "";
    private String firstName     = "";
    private String lastName      = "";
    private String middleInitial = "";
    private String city          = "";
    private String state         = "";
    private String country       = "";
    private String email         = "";
    private String cellPhone     = "";
    private String officePhone   = "";
    private String linkedInUrl   = "";
    private String facebookUrl   = "";
    private String twitterUrl    = "";
    private String website1Url   = "";
    private String website2Url   = "";
    private String blogUrl       = "";
    private String organization  = "";
    private String position      = "";
    private String personType    = "";
    private String biography     = "";
    private String username      = "";
    private String harvesterId   = "";
}
