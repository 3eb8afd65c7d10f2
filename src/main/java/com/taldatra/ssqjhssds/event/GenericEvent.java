/*
 * Empty class with no fields, methods or supertype beyond Object.
 */
package com.taldatra.ssqjhssds.event;

public class GenericEvent {
}
