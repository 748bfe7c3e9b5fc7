/*
 * Empty subclass that takes all of its behaviour unchanged from MyWallActivity.
 */
package com.draletia.wajin.midi;

import net.miidiwall.SDK.MyWallActivity;

public class MyMidiActivity extends MyWallActivity
{

}
