/*
 * A single shared transfer type that moves a ClipboardObject through the SWT clipboard as
 * serialized bytes. javaToNative writes the object with an ObjectOutputStream and hands the bytes
 * to ByteArrayTransfer. nativeToJava reads those bytes back into an object. The type name is
 * registered once, when the class loads, and getTypeIds reports that id.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;

/**
 * Carries a ClipboardObject through the clipboard as its serialized bytes.
 */
public class GraphTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "newgraph-clipboard-object";
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static GraphTransfer instance = new GraphTransfer();

	private GraphTransfer() {
	}

	public static GraphTransfer getInstance() {
		return instance;
	}

	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	protected void javaToNative(Object object, TransferData transferData) {
		// Any other object, or a clipboard format this type does not handle, is ignored and
		// nothing is put on the clipboard.
		if (!(object instanceof ClipboardObject) || !isSupportedType(transferData)) {
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// Closing flushes the object stream, so toByteArray returns the complete serialized
			// form.
			out.close();
			super.javaToNative(bytes.toByteArray(), transferData);
		} catch (IOException e) {
			ExceptionHandler.handleException(e);
		}
	}

	protected Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		if (bytes == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			return in.readObject();
		} catch (IOException e) {
			ExceptionHandler.handleException(e);
		} catch (ClassNotFoundException e) {
			ExceptionHandler.handleException(e);
		}
		// After a read failure has been reported, null is returned, so the caller gets no object
		// back.
		return null;
	}
}
