/*
 * A mutable holder of eight String values and one int, each reached only through its own getter
 * and setter. Nothing is checked on set; a field never set reads back as null, or 0 for O.
 */
package com.ex.feedformula;

/**
 * Holds the column values of one cursor row while the database helpers read it.
 */
public class TableColumn {

	private String A;
	private String B;
	private String C;
	private String D;
	private String E;
	private String F;
	private String G;
	private String I;
	/**
	 * The only numeric field; unlike the String fields it cannot hold null.
	 */
	private int O;

	public String getA() {
		return A;
	}

	public void setA(String a) {
		this.A = a;
	}

	public String getB() {
		return B;
	}

	public void setB(String b) {
		this.B = b;
	}

	public String getC() {
		return C;
	}

	public void setC(String c) {
		this.C = c;
	}

	public String getD() {
		return D;
	}

	public void setD(String d) {
		this.D = d;
	}

	public String getE() {
		return E;
	}

	public void setE(String e) {
		this.E = e;
	}

	public String getF() {
		return F;
	}

	public void setF(String f) {
		this.F = f;
	}

	public String getG() {
		return G;
	}

	public void setG(String g) {
		this.G = g;
	}

	public String getI() {
		return I;
	}

	public void setI(String i) {
		this.I = i;
	}

	public int getO() {
		return O;
	}

	public void setO(int o) {
		this.O = o;
	}
}
