/* Stand-in for a video ad provider of the maker's ad library, which no registry serves. */
package com.selvoro.marketing;

public class YuMe {}
