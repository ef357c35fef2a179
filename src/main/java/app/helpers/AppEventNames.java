/*
 * Turns a numeric events-model code into fixed string names, and builds a key string from parts.
 * Codes 1 and 2 are the only inputs that all three lookups accept.
 */
package app.helpers;

import kotlin.NoWhenBranchMatchedException;

public final class AppEventNames {
    /**
     * Maps 1 and 2 to lowercase key names. 0 throws NullPointerException, and any other value
     * throws NoWhenBranchMatchedException.
     */
    public static final String predictionKeyName(int eventsModel) {
        String returnString;
        switch (eventsModel) {
            case 0: {
                throw null;
            }
            case 1: {
                returnString = "integrity_detect";
                break;
            }
            case 2: {
                returnString = "app_event_pred";
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return returnString;
    }

    /**
     * Same code mapping as predictionKeyName, but it yields the uppercase MTML names; 0 and
     * unknown codes throw in the same ways.
     */
    public static final String predictionMtmlName(int eventsModel) {
        String returnString;
        switch (eventsModel) {
            case 0: {
                throw null;
            }
            case 1: {
                returnString = "MTML_INTEGRITY_DETECT";
                break;
            }
            case 2: {
                returnString = "MTML_APP_EVENT_PRED";
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return returnString;
    }

    /**
     * Unlike the two lookups above, any code other than 1 or 2, including 0, throws
     * NullPointerException through throw null.
     */
    public static String eventTypeName(int eventsModel) {
        String returnString;
        switch (eventsModel) {
            case 0: {
                throw null;
            }
            case 1: {
                returnString = "MOBILE_APP_INSTALL";
                break;
            }
            case 2: {
                returnString = "CUSTOM_APP_EVENTS";
                break;
            }
            default: {
                throw null;
            }
        }
        return returnString;
    }

    /**
     * Plain concatenation with no separators added: ("m", 2, "_f", 5) yields "m2_f5".
     */
    public static String joinParts(String prefix, int eventsModel, String infix, int features) {
        return prefix + eventsModel + infix + features;
    }
}
