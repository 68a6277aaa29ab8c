/*
 * Holds an optional number with a SetPosRule kind and prints them joined, number first. Example:
 * number 2 prints as "2" followed by the kind's enum name, and a null number prints only that
 * name.
 */
package fr.pcsoft.wdjava.agenda;

/**
 * Pairs an optional number with a {@link SetPosRule}.
 */
public class IdKindPair {
	private final Integer number;
	private final SetPosRule kind;

	public IdKindPair(SetPosRule a_eElementKind) {
		this(null, a_eElementKind);
	}

	public IdKindPair(Integer a_nElementNo, SetPosRule a_eElementKind) {
		number = a_nElementNo;
		kind = a_eElementKind;
	}

	public Integer getNumber() {
		return number;
	}

	public SetPosRule getKind() {
		return kind;
	}

	@Override
	public String toString() {
		return (number != null) ? (number.toString() + kind.name()) : kind.name();
	}
}
