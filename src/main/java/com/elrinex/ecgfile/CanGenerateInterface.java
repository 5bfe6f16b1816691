package com.elrinex.ecgfile;

/**
 * Marks a section of the description file: its fields are written as the section's keys.
 */
interface CanGenerateInterface {
}
