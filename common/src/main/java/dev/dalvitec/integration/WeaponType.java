/*
 * Weapon categories that WeaponEligibility.typeOf returns.
 */
package dev.dalvitec.integration;

public enum WeaponType {
    SWORD,
    AXE,
    GENERIC
}
