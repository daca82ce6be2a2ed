package com.example.search.model;

/**
 * One entry of the search list.
 */
public class SearchItem {
}
