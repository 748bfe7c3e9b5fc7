package com.ad.view.builder.model.ad.node;

/**
 * Data the server hands out in a response and gets back with every later request (its user id
 * and a token); the SDK stores it with the user info and does not read it.
 */
public class AppendNode {
	private String uid;
	private String token;
}
