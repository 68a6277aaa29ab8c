package fr.pcsoft.wdjava.agenda;

import java.io.IOException;

/**
 * IOException carrying a detail text and an error code.
 */
final class AgendaIoException extends IOException {
	// Error code
	private final int code;

	// Detail message
	private final String detail;

	public AgendaIoException(String a_sDetail, int a_nError) {
		super("");
		detail = a_sDetail;
		code = a_nError;
	}

	public int getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}
}
