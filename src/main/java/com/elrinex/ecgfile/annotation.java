/*
 * Section written as [annotation], with a single count key.
 */
package com.elrinex.ecgfile;

// Marks left on the recording; none are written by the SDK yet.
class annotation implements CanGenerateInterface {
    String count = "0";
}
