/*
 * Holds a data dictionary for subclasses and makes every makeInvalid call throw exception X0X93.S.
 */
package c8e.b;

public abstract class z_
	extends l_
{
	private final c8e.q.f_ dataDictionary;

	public z_(c8e.q.f_ dd) {
		dataDictionary = dd;
	}

	protected c8e.q.f_ getDataDictionary() {
		return dataDictionary;
	}

	public boolean makeInvalid(c8e._e.d gbr) throws c8e.c_.b {
		throw c8e.c_.b.newException("X0X93.S");
	}
}
