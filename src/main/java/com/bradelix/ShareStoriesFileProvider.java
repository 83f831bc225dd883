package com.bradelix;

import g1.b_2;

/**
 * Adds no members; its behaviour comes entirely from b_2.
 */
public class ShareStoriesFileProvider extends b_2 {}
