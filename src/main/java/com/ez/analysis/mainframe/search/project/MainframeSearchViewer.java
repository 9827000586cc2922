package com.ez.analysis.mainframe.search.project;

/**
 * The search results viewer; the search service names it as the owner of its messages.
 */
public class MainframeSearchViewer {
}
