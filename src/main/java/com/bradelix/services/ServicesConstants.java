/*
 * Declares no fields or methods, and being final it cannot be subclassed.
 */
package com.bradelix.services;

public final class ServicesConstants {
}
