/*
 * Abstract class that declares no members.
 */
package com.telletec.telletec.activity.create.pin.helper;

public abstract class AlbumStorageDirFactory
{
}
