package com.velnevio.mydefaultpname.banners;

import java.util.concurrent.Callable;

/**
 * The batch of {@link BannerDao#replaceAll}: deletes every stored banner, then stores the new ones.
 */
final class BannerBatchTask implements Callable<Void> {

	private final BannerDao dao;
	private final Iterable<BannerData> all;

	BannerBatchTask(BannerDao dao, Iterable<BannerData> all) {
		this.dao = dao;
		this.all = all;
	}

	@Override
	public Void call() throws Exception {
		// Deleting first leaves exactly the given banners stored.
		dao.deleteAll();
		for (BannerData banner : all) {
			dao.create(banner);
		}
		return null;
	}
}
