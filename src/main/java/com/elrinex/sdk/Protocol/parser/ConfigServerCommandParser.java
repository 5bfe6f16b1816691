package com.elrinex.sdk.Protocol.parser;

// SKELETON
public class ConfigServerCommandParser {
    public interface ParserCommandEventListener {}
}
