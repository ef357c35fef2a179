// Stand-in for androidx.work.multiprocess.RemoteWorkManagerImpl (work-multiprocess, not served here):
// only its empty reply, the member the app reads.
package androidx.work.multiprocess;

/**
 * The remote WorkManager service side.
 */
public class RemoteWorkManagerImpl {
    /** The reply of calls that return nothing. */
    public static final byte[] sEMPTY = new byte[0];
}
