/*
 * Hands out this channel's implementations of the charger, activity stub, exiter, user manager and
 * extension interfaces. Each accessor creates its object on first call and caches it in a field,
 * so repeated calls on one factory return the same instance. This matters for ChargerImpl and
 * UserManagerImpl, which keep state between calls: the pending PayInfo and the login listener.
 */
package com.belsanex.cn.ganga.anfeng.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {
	private ChargerImpl chargerImpl;
	private ActivityStubImpl activityStubImpl;
	private ExiterImpl exiterImpl;
	private UserManagerImpl userManagerImpl;
	private ExtendImpl extend;

	@Override
	public ICharger charger() {
		return chargerImpl == null ? chargerImpl = new ChargerImpl()
				: chargerImpl;
	}

	@Override
	public IActivityStub activityStub() {
		return activityStubImpl == null ? activityStubImpl = new ActivityStubImpl()
				: activityStubImpl;
	}

	@Override
	public IExiter exiter() {
		return exiterImpl == null ? exiterImpl = new ExiterImpl() : exiterImpl;
	}

	@Override
	public IUserManager userManager() {
		return userManagerImpl == null ? userManagerImpl = new UserManagerImpl()
				: userManagerImpl;
	}

	@Override
	public IExtend extend() {
		return extend == null ? extend = new ExtendImpl() : extend;
	}
}
