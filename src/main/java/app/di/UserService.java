package app.di;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import model.Conversation;

import kotlin.Lazy;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

import app.inject.ServiceLocator;


import account.AccountInfo;

/**
 * Adds users through the user store.
 */
public final class UserService implements UserRepository, KoinComponent {

	/**
	 * The user store is looked up once, on first use, in Koin's default lazy mode.
	 */
	public final Lazy repository = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ServiceLocator(this, 16));

	/**
	 * Inserts or replaces a user.
	 * 
	 * @param uid
	 *            the user's ID
	 * @param name
	 *            the user's name
	 * @param deviceId
	 *            the ID of the user's device
	 * @param isLocal
	 *            whether the user is local
	 * @return the result for the stored user
	 */
	public final AccountInfo addUser(String uid, String name, String deviceId, boolean isLocal) {
		// Each string is checked before anything is built; the device id is reported under the
		// name "btid", matching its column.
		Intrinsics.checkNotNullParameter(uid, "id");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(deviceId, "btid");
		// Inserts or replaces the user, so an existing id is overwritten rather than duplicated.
		return getRepository().insertUser(new Conversation(uid, name, deviceId, isLocal));
	}

	public final UserDao getRepository() {
		// The first call triggers the lazy lookup; later calls reuse the same store.
		return (UserDao) repository.getValue();
	}

	@Override
	public final Koin getKoin() {
		return KoinComponent.DefaultImpls.getKoin(this);
	}

}
