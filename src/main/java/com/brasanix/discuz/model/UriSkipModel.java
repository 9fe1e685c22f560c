/*
 * Mutable pair of a url and the skip that decides how it opens.
 */
package com.brasanix.discuz.model;

public class UriSkipModel {

    public String url;

    public String skip;
}
