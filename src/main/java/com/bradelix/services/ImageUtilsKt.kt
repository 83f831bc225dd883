/*
 * Shared cache key and byte limit used by ImageUtils.
 */
@file:JvmName("ImageUtilsKt")

package com.bradelix.services

const val PLACEHOLDER_IMAGE_KEY = "placeholder"
const val MAX_ALLOWED_IMAGE_SIZE_BYTES = 450_000L
