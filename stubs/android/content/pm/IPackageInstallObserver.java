package android.content.pm;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the hidden platform callback of PackageManager.installPackage, which android-all
 * leaves out.
 */
public interface IPackageInstallObserver extends IInterface {

	void packageInstalled(String packageName, int returnCode) throws RemoteException;

	abstract class Stub extends Binder implements IPackageInstallObserver {
		@Override
		public android.os.IBinder asBinder() {
			return this;
		}
	}
}
