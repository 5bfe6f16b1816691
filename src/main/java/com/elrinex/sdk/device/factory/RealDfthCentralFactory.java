/*
 * Implements DfthCentralFactory, which declares no methods, so it has nothing to provide.
 */
package com.elrinex.sdk.device.factory;

public class RealDfthCentralFactory implements DfthCentralFactory {
}
