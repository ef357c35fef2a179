/*
 * Declares setting progress Data for a work id, completing through a returned future.
 */
package workmanager.ipc;

import androidx.work.Data;

import java.util.UUID;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class RemoteProgressUpdater {

	public abstract ListenableFuture<Void> setProgress(UUID id, Data data);
}
