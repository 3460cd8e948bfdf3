/*
 * Three outcomes a permission check can report: granted, denied or not found.
 */
package com.ixdano.jyfz.utils.permissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
