package com.velnevio.mydefaultpname.adview;

import lombok.Data;

@Data
public class AdView {

	private int id;
}
