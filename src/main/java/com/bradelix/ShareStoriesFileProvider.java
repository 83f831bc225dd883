package com.bradelix;

import androidx.core.content.FileProvider;

/**
 * Adds no members; its behaviour comes entirely from FileProvider.
 */
public class ShareStoriesFileProvider extends FileProvider {}
