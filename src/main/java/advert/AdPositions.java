/*
 * Maps the eleven numeric ad position ids to a queue key, a height value and a type value, and
 * lists the valid ids. Ids 1 to 6 have FULL_ keys and ids 7 to 11 have NATIVE_ keys. Any other id
 * reaches throw null, which raises a NullPointerException.
 */
package advert;

import java.util.stream.IntStream;

public final class AdPositions
 {

    /**
     * Returns -1 for positions 5 and 6 and a positive value for the rest, for example 20 for
     * positions 3 and 9.
     */
    public static int positionHeight(int adPositionId) {
        switch (adPositionId) {
            default:
                throw null;
            case 1:
                return 8;
            case 2:
                return 8;
            case 3:
                return 20;
            case 4:
                return 8;
            case 5:
            case 6:
                return -1;
            case 7:
                return 10;
            case 8:
                return 8;
            case 9:
                return 20;
            case 10:
                return 8;
            case 11:
                return (8);
        }
    }

    /**
     * These names are the keys of AdManager's adInfos, adQueues and loadJobs maps.
     */
    public static String positionKey(int adPositionId) {
        switch (adPositionId) {
            default:
                throw null;
            case 1:
                return "FULL_GLOBAL";
            case 2:
                return "FULL_START";
            case 3:
                return "FULL_CLEAN";
            case 4:
                return "FULL_VPN";
            case 5:
                return "FULL_CLEAN_IN";
            case 6:
                return "FULL_CLEAN_OUT";
            case 7:
                return "NATIVE_GLOBAL";
            case 8:
                return "NATIVE_MAIN";
            case 9:
                return "NATIVE_CLEAN";
            case 10:
                return "NATIVE_VPN";
            case 11:
                return "NATIVE_VPN_RESULT";
        }
    }

    public static int[] positionIds() {
        // rangeClosed includes both ends, giving the eleven ids 1 to 11.
        return IntStream.rangeClosed(1, 11).toArray();
    }

    /**
     * Yields 3 for positions 3 and 9, -1 for 5 and 6, and 2 for every other valid id.
     */
    public static int positionType(int adPositionId) {
        switch (adPositionId) {
            default:
                throw null;
            case 1:
                return 2;
            case 2:
                return (2);
            case 3:
                return (3);
            case 4:
                return 2;
            case 5:
            case 6:
                return -1;
            case 7:
                return 2;
            case 8:
                return 2;
            case 9:
                return 3;
            case 10:
                return (2);
            case 11:
                return (2);
        }
    }
}
