package com.elrinex.database;

// SKELETON
public class DfthDatabase {
}
