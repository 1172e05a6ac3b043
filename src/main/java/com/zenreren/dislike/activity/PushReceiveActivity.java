/*
 * Declares a class with no fields, methods or supertype.
 */
package com.zenreren.dislike.activity;

public class PushReceiveActivity{}
