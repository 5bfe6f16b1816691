/*
 * Implements DfthStorage and declares no members of its own.
 */
package com.elrinex.sdk.storage;

public class RealDfthStorage implements DfthStorage {
}
