package workmanager.ipc;

import androidx.work.b_2;

import java.util.UUID;

import future.ResultFuture;

/**
 * Implementations publish progress data for the work identified by id.
 */
public abstract class RemoteProgressUpdater {

	public abstract ResultFuture<Void> setProgress(UUID id, b_2 data);
}
