/*
 * Keeps auth codes in memory keyed by code number; post takes the code first, posting a number
 * again overwrites, and an unknown number gives null.
 */
package ru.fenrivex.physical.service;

import java.util.HashMap;
import java.util.Map;

public class AuthCodeManager {
    private final Map<String, String> codes = new HashMap<>();

    public void post(String code, String codeNumber) {
        codes.put(codeNumber, code);
    }

    public String get(String codeNumber) {
        return codes.get(codeNumber);
    }
}
