/*
 * Broadcasts transaction cancel, error, success and result events to listeners held by weak
 * reference, so registering does not keep a listener alive. register first removes any existing
 * entry for the same listener, so each listener appears once. References cleared by garbage
 * collection are queued and purged on every register, unregister and dispatch. Each dispatch loops
 * over a copy of the set, so callbacks may register or unregister, and it skips references that
 * were cleared but not yet queued.
 */
package com.ixdevo.mach.android.util.transaction;

import com.ixdevo.mach.android.util.AppLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public class TransactionManager {
	private String tag = "TransManager";
	private ReferenceQueue<TransactionListener> referenceQueue = new ReferenceQueue<>();
	private static TransactionManager instance;
	/**
	 * WeakReference compares by identity, so two references to one listener would be separate
	 * entries; register relies on unregister to prevent that.
	 */
	private HashSet<WeakReference<TransactionListener>> listeners = new HashSet<>();

	private TransactionManager(){
	}

	public static TransactionManager getInstance() {
		if (instance == null)
			synchronized (TransactionManager.class) {
				if (instance == null)
					instance = new TransactionManager();
			}
		return instance;
	}

	public void register(TransactionListener listener) {
		WeakReference<TransactionListener> ref;
		// Removing first means that registering a listener twice still delivers each event to it
		// once.
		unregister(listener);
		ref = new WeakReference<>(listener, referenceQueue);
		listeners.add(ref);
		cleanupReferences();
	}

	public void unregister(TransactionListener listener) {
		Iterator<WeakReference<TransactionListener>> it = listeners.iterator();
		while (it.hasNext()) {
			TransactionListener l = it.next().get();
			// Compares by identity. Passing null matches, and removes, every reference that has
			// already been cleared.
			if (l == listener) {
				it.remove();
			}
		}
		cleanupReferences();
	}

	// Drops references whose listeners have been garbage collected.
	private void cleanupReferences() {
		while (true) {
			Reference<? extends TransactionListener> r = referenceQueue.poll();
			if (r == null)
				break;
			// Works because the queue returns the same WeakReference object that was stored in the
			// set.
			listeners.remove(r);
		}
	}


	public void dispatchCancel(Object... params) {
		AppLog.logDebug(tag,  " dispatchTransCancel ");
		cleanupReferences();
		// The copy prevents the set from changing under the loop when a callback registers or
		// unregisters.
		for (WeakReference<TransactionListener> ref : new HashSet<>(listeners)) {
			TransactionListener l = ref.get();
			if (l != null) {
				l.onCancel(params);
			}
		}
	}

	public void dispatchError(Object... params) {
		AppLog.logDebug(tag,  " dispatchTransError ");
		cleanupReferences();
		for (WeakReference<TransactionListener> r : new HashSet<>(listeners)) {
			TransactionListener listener = r.get();
			if (listener != null) {
				listener.onError(params);
			}
		}
	}

	public void dispatchSuccess(Object... params) {
		AppLog.logDebug(tag,   "dispatchTransSuccess ");
		cleanupReferences();
		for (WeakReference<TransactionListener> r : new HashSet<>(listeners)) {
			TransactionListener listener = r.get();
			if (listener != null) {
				listener.onSuccess(params);
			}
		}
	}


	public void dispatchResult(Object... params) {
		AppLog.logDebug(tag,  "dispatchTransSuccess ");
		cleanupReferences();
		for (WeakReference<TransactionListener> r : new HashSet<>(listeners)) {
			TransactionListener listener = r.get();
			if (listener != null) {
				listener.onResult(params);
			}
		}
	}

	public interface TransactionListener {
		void onCancel(Object... params);
		void onError(Object... params);
		void onResult(Object... params);
		void onSuccess(Object... params);
	}

	/**
	 * Empty implementation, so callers override only the events they need.
	 */
	public static class TransactionAdapter implements TransactionListener{
		@Override
		public void onCancel(Object... params) {

		}
		@Override
		public void onError(Object... params) {

		}
		@Override
		public void onResult(Object... params) {

		}
		@Override
		public void onSuccess(Object... params) {

		}
	}
}
