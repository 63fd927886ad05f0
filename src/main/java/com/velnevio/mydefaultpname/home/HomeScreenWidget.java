package com.velnevio.mydefaultpname.home;

import lombok.Data;

@Data
public class HomeScreenWidget {

	private int id;
}
