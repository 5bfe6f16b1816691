package com.renbedex.patient.family.entity.start;

/**
 * Answer of the entry point lookup. The splash page only waits for it and reads no field.
 */
public class EntrypointEntity {
}
