/*
 * Gives fixed int ids to the program's resources, grouped into one final holder class per kind of
 * resource, so other code can name a layout, string, color, dimension, view, drawable, style,
 * theme or attribute set by a constant instead of a raw number. Nothing here runs logic: each
 * holder has only static final fields and an empty private constructor, so values are read
 * straight off the class. The int fields are constants that the compiler copies into the code that
 * reads them. The int arrays in StyleableIds are built only when that class is first initialized.
 * StyleableIds pairs each array with a run of int fields that number its positions from 0.
 */
package app.res;

/**
 * The outer class is final and declares no fields or methods of its own; it only gives the nested
 * holders a common name, so a value is written as AppResources.StringIds.UPDATE, or by the short
 * field name after a static import of one holder. Every nested holder is static, so using one
 * never needs an AppResources object.
 */
public final class AppResources {

	/**
	 * Private, so only code inside this class body could create an AppResources, and nothing in
	 * the body does; the class therefore never has an instance, and its empty body means
	 * construction would do no work in any case.
	 */
	private AppResources() {
	}

	/**
	 * Three anim ids, with a and b consecutive and c further up. The ids in this holder are larger
	 * than any id in the other holders, so the order of holders in the file does not follow their
	 * numeric order; nothing in this file reads the holders in any order.
	 */
	public static final class AnimIds {
		/**
		 * A static final int set from a literal is a constant variable in Java. The compiler
		 * writes the number itself into each class that reads the field, so a new value here
		 * reaches other classes only after they are recompiled as well. Such fields may also serve
		 * as switch case labels, and reading one does not trigger initialization of its holder
		 * class.
		 */
		public static final int a = 2131951616;
		public static final int b = 2131951617;
		/**
		 * c = 2131951626 skips the eight values 2131951618 through 2131951625, none of which has a
		 * field in this holder, so the three anim ids do not form one unbroken run.
		 */
		public static final int c = 2131951626;
		
		/**
		 * Every holder in this file ends with an empty private constructor like this one, and
		 * every holder class is final, so none can be instantiated from outside AppResources or
		 * subclassed; the fields are reached only as static members.
		 */
		private AnimIds() {}
	}
	/**
	 * Two consecutive ids, 2130771997 and 2130771998, the smallest values anywhere in the file.
	 * Neither value occurs in any StyleableIds array or any other holder, so changing either one
	 * touches only the code that reads ExtraIds directly.
	 */
	public static final class ExtraIds {
		public static final int a = 2130771997;
		public static final int b = 2130771998;
		
		private ExtraIds() {}
	}
	/**
	 * Layout ids fill the block 2130903040 to 2130903057 with no hole: a to c take 040 to 042, the
	 * two descriptive fields take 043 and 044, and d to p take 045 to 057. The count checks out as
	 * 3 + 2 + 13 = 18, which equals 057 − 040 + 1, so no value in the block is skipped or used
	 * twice.
	 */
	public static final class LayoutIds {
		/**
		 * Lowest layout id. a, b and c are consecutive and stop at 2130903042; the next two values
		 * belong to the descriptive fields below, so a new letter field cannot simply take the
		 * next number after c.
		 */
		public static final int a = 2130903040;
		public static final int b = 2130903041;
		public static final int c = 2130903042;
		/**
		 * d picks up at 2130903045, one above webViewActivity. If either descriptive value moved
		 * into 045 to 057, it would equal one of d through p, and two layout fields would then
		 * hold the same id.
		 */
		public static final int d = 2130903045;
		public static final int e = 2130903046;
		public static final int f = 2130903047;
		public static final int g = 2130903048;
		public static final int h = 2130903049;
		public static final int i = 2130903050;
		public static final int j = 2130903051;
		public static final int k = 2130903052;
		public static final int l = 2130903053;
		public static final int m = 2130903054;
		public static final int n = 2130903055;
		public static final int o = 2130903056;
		/**
		 * p = 2130903057 is the highest layout id and closes the run started by d; the thirteen
		 * names d to p match the thirteen values 045 to 057 one to one.
		 */
		public static final int p = 2130903057;
		
		/** Descriptive names, pinned to these ids by res/values/public.xml. */
		public static final int gcjoint_sdk_dialog_union_common = 2130903043;
		/**
		 * webViewActivity = 2130903044 and the field above it hold the only two values inside the
		 * layout block that no letter field uses. A new pinned value here has to stay clear of
		 * 2130903040 to 042 and 045 to 057, and because readers hold a copied number, a changed
		 * value needs those readers recompiled.
		 */
		public static final int webViewActivity = 2130903044;
		
		private LayoutIds() {}
	}

	/**
	 * The largest holder. Apart from a handful of scattered values, its fields fall into one
	 * unbroken run from t (2130968980) to Z4 (2130969272), 293 consecutive ids. Many of these
	 * numbers reappear as elements of the StyleableIds arrays, and nothing links the two except
	 * the equal literals, so changing a value here means changing every array element that repeats
	 * it.
	 */
	public static final class MiscIds {
		/**
		 * a and b stand apart from the rest: a is the lowest value in the holder and b =
		 * 2130968632 is 56 above it. b is element 2 of StyleableIds.a, the position that
		 * StyleableIds.d holds.
		 */
		public static final int a = 2130968576;
		public static final int b = 2130968632;
		/**
		 * c through g are the five consecutive values 2130968935 to 2130968939. StyleableIds.Ng
		 * lists all five in the same order at positions 3 to 7, numbered there by the position
		 * fields Rg to Vg.
		 */
		public static final int c = 2130968935;
		public static final int d = 2130968936;
		public static final int e = 2130968937;
		public static final int f = 2130968938;
		public static final int g = 2130968939;
		/**
		 * h = 2130968962 is element 5 of StyleableIds.m, the position held by StyleableIds.s. The
		 * next value, 2130968963, has no field here, so i starts one further on.
		 */
		public static final int h = 2130968962;
		/**
		 * i through n are 2130968964 to 2130968969, which are elements 0 to 5 of StyleableIds.e
		 * (position fields f to k). Element 6 of that array, 2130968970, has no MiscIds field, so
		 * the run i to n ends one element short of that array's end.
		 */
		public static final int i = 2130968964;
		public static final int j = 2130968965;
		public static final int k = 2130968966;
		public static final int l = 2130968967;
		public static final int m = 2130968968;
		public static final int n = 2130968969;
		/**
		 * o, p and q (2130968971 to 2130968973) follow h inside StyleableIds.m at positions 6, 7
		 * and 8, which StyleableIds.t, u and v number.
		 */
		public static final int o = 2130968971;
		public static final int p = 2130968972;
		public static final int q = 2130968973;
		/**
		 * r = 2130968977 is the only element of StyleableIds.y9, so that array's single position
		 * field, z9, is 0.
		 */
		public static final int r = 2130968977;
		/**
		 * s = 2130968979 is element 0 of StyleableIds.h9 (position field i9 = 0) and is the only
		 * value in that array below the long run that starts at t.
		 */
		public static final int s = 2130968979;
		/**
		 * t opens the 293-value run that ends at Z4: each field from here to Z4 is exactly one
		 * above the one declared before it, so any field's value can be checked by its distance
		 * from t, for example A = t + 7 = 2130968987.
		 */
		public static final int t = 2130968980;
		public static final int u = 2130968981;
		public static final int v = 2130968982;
		public static final int w = 2130968983;
		public static final int x = 2130968984;
		public static final int y = 2130968985;
		public static final int z = 2130968986;
		/**
		 * A, B and C (2130968987 to 2130968989) appear side by side in StyleableIds.I, d2, x4, C6
		 * and qb, so a change to any one of them has to be repeated in all five arrays.
		 */
		public static final int A = 2130968987;
		public static final int B = 2130968988;
		public static final int C = 2130968989;
		public static final int D = 2130968990;
		public static final int E = 2130968991;
		public static final int F = 2130968992;
		public static final int G = 2130968993;
		/**
		 * H through Q, the ten values 2130968994 to 2130969003, are exactly the contents of
		 * StyleableIds.x in order; StyleableIds.y (0) numbers H and StyleableIds.H (9) numbers Q,
		 * so the letter H names a value in this holder and a position in that one.
		 */
		public static final int H = 2130968994;
		public static final int I = 2130968995;
		public static final int J = 2130968996;
		public static final int K = 2130968997;
		public static final int L = 2130968998;
		public static final int M = 2130968999;
		public static final int N = 2130969000;
		public static final int O = 2130969001;
		public static final int P = 2130969002;
		public static final int Q = 2130969003;
		public static final int R = 2130969004;
		public static final int S = 2130969005;
		public static final int T = 2130969006;
		public static final int U = 2130969007;
		public static final int V = 2130969008;
		public static final int W = 2130969009;
		public static final int X = 2130969010;
		public static final int Y = 2130969011;
		public static final int Z = 2130969012;
		/**
		 * a0 = 2130969013 follows Z = 2130969012 directly; the name gains a digit suffix but the
		 * value goes up by one as usual, so names and values keep advancing together across the
		 * change of suffix.
		 */
		public static final int a0 = 2130969013;
		/**
		 * b0 = 2130969014 is the only element of StyleableIds.w9, numbered by x9 = 0, and the same
		 * value also sits inside StyleableIds.d2.
		 */
		public static final int b0 = 2130969014;
		public static final int c0 = 2130969015;
		public static final int d0 = 2130969016;
		public static final int e0 = 2130969017;
		public static final int f0 = 2130969018;
		public static final int g0 = 2130969019;
		/**
		 * g0 = 2130969019 is element 0 of StyleableIds.Df and element 1 of StyleableIds.Ke,
		 * numbered Ef = 0 and Me = 1, so one id can hold different positions in different arrays;
		 * a position field only makes sense together with its own array.
		 */
		public static final int h0 = 2130969020;
		/**
		 * h0 = 2130969020 is element 0 of the two-element StyleableIds.u4; the other element,
		 * 2130969180, is l3 further down.
		 */
		public static final int i0 = 2130969021;
		public static final int j0 = 2130969022;
		public static final int k0 = 2130969023;
		public static final int l0 = 2130969024;
		/**
		 * m0 through u0 (2130969025 to 2130969033) fill positions 1 to 9 of StyleableIds.V8,
		 * between x at position 0 and u2 at position 10.
		 */
		public static final int m0 = 2130969025;
		public static final int n0 = 2130969026;
		public static final int o0 = 2130969027;
		public static final int p0 = 2130969028;
		public static final int q0 = 2130969029;
		public static final int r0 = 2130969030;
		public static final int s0 = 2130969031;
		public static final int t0 = 2130969032;
		public static final int u0 = 2130969033;
		/**
		 * v0 = 2130969034 is element 0 of StyleableIds.ae; its partner at position 1 is i1 =
		 * 2130969073, and the position fields be and ce hold 0 and 1.
		 */
		public static final int v0 = 2130969034;
		/**
		 * w0 = 2130969035 is the whole of StyleableIds.Ne, numbered by Oe = 0.
		 */
		public static final int w0 = 2130969035;
		public static final int x0 = 2130969036;
		public static final int y0 = 2130969037;
		public static final int z0 = 2130969038;
		public static final int A0 = 2130969039;
		public static final int B0 = 2130969040;
		public static final int C0 = 2130969041;
		public static final int D0 = 2130969042;
		public static final int E0 = 2130969043;
		public static final int F0 = 2130969044;
		public static final int G0 = 2130969045;
		public static final int H0 = 2130969046;
		public static final int I0 = 2130969047;
		public static final int J0 = 2130969048;
		public static final int K0 = 2130969049;
		public static final int L0 = 2130969050;
		public static final int M0 = 2130969051;
		public static final int N0 = 2130969052;
		public static final int O0 = 2130969053;
		public static final int P0 = 2130969054;
		public static final int Q0 = 2130969055;
		public static final int R0 = 2130969056;
		public static final int S0 = 2130969057;
		public static final int T0 = 2130969058;
		public static final int U0 = 2130969059;
		public static final int V0 = 2130969060;
		public static final int W0 = 2130969061;
		public static final int X0 = 2130969062;
		public static final int Y0 = 2130969063;
		public static final int Z0 = 2130969064;
		/**
		 * a1 = 2130969065 is 52 above a0, one full pass of a to z and A to Z, which confirms that
		 * no value was skipped in the 0-suffix group.
		 */
		public static final int a1 = 2130969065;
		public static final int b1 = 2130969066;
		public static final int c1 = 2130969067;
		public static final int d1 = 2130969068;
		public static final int e1 = 2130969069;
		public static final int f1 = 2130969070;
		public static final int g1 = 2130969071;
		public static final int h1 = 2130969072;
		public static final int i1 = 2130969073;
		public static final int j1 = 2130969074;
		public static final int k1 = 2130969075;
		public static final int l1 = 2130969076;
		public static final int m1 = 2130969077;
		public static final int n1 = 2130969078;
		public static final int o1 = 2130969079;
		public static final int p1 = 2130969080;
		public static final int q1 = 2130969081;
		public static final int r1 = 2130969082;
		public static final int s1 = 2130969083;
		public static final int t1 = 2130969084;
		public static final int u1 = 2130969085;
		public static final int v1 = 2130969086;
		public static final int w1 = 2130969087;
		public static final int x1 = 2130969088;
		public static final int y1 = 2130969089;
		public static final int z1 = 2130969090;
		public static final int A1 = 2130969091;
		public static final int B1 = 2130969092;
		public static final int C1 = 2130969093;
		public static final int D1 = 2130969094;
		public static final int E1 = 2130969095;
		public static final int F1 = 2130969096;
		public static final int G1 = 2130969097;
		public static final int H1 = 2130969098;
		public static final int I1 = 2130969099;
		public static final int J1 = 2130969100;
		public static final int K1 = 2130969101;
		public static final int L1 = 2130969102;
		public static final int M1 = 2130969103;
		public static final int N1 = 2130969104;
		public static final int O1 = 2130969105;
		public static final int P1 = 2130969106;
		public static final int Q1 = 2130969107;
		public static final int R1 = 2130969108;
		public static final int S1 = 2130969109;
		public static final int T1 = 2130969110;
		public static final int U1 = 2130969111;
		public static final int V1 = 2130969112;
		public static final int W1 = 2130969113;
		public static final int X1 = 2130969114;
		public static final int Y1 = 2130969115;
		public static final int Z1 = 2130969116;
		/**
		 * a2 = 2130969117, again 52 above a1; the same step holds for a3 and a4, so the first
		 * field of each suffix group can be found by adding 52 to the one before.
		 */
		public static final int a2 = 2130969117;
		public static final int b2 = 2130969118;
		public static final int c2 = 2130969119;
		public static final int d2 = 2130969120;
		public static final int e2 = 2130969121;
		public static final int f2 = 2130969122;
		public static final int g2 = 2130969123;
		public static final int h2 = 2130969124;
		public static final int i2 = 2130969125;
		public static final int j2 = 2130969126;
		public static final int k2 = 2130969127;
		public static final int l2 = 2130969128;
		public static final int m2 = 2130969129;
		public static final int n2 = 2130969130;
		public static final int o2 = 2130969131;
		public static final int p2 = 2130969132;
		public static final int q2 = 2130969133;
		public static final int r2 = 2130969134;
		public static final int s2 = 2130969135;
		public static final int t2 = 2130969136;
		/**
		 * u2 = 2130969137 is the last element of StyleableIds.V8, at the position g9 = 10.
		 */
		public static final int u2 = 2130969137;
		public static final int v2 = 2130969138;
		public static final int w2 = 2130969139;
		/**
		 * x2 through C2 (2130969140 to 2130969145) are exactly the six elements of
		 * StyleableIds.Pc, numbered Qc to Vc, 0 to 5.
		 */
		public static final int x2 = 2130969140;
		public static final int y2 = 2130969141;
		public static final int z2 = 2130969142;
		public static final int A2 = 2130969143;
		public static final int B2 = 2130969144;
		public static final int C2 = 2130969145;
		public static final int D2 = 2130969146;
		/**
		 * E2 through L2 (2130969147 to 2130969154) are exactly the eight elements of
		 * StyleableIds.hd, numbered id to pd, 0 to 7.
		 */
		public static final int E2 = 2130969147;
		public static final int F2 = 2130969148;
		public static final int G2 = 2130969149;
		public static final int H2 = 2130969150;
		public static final int I2 = 2130969151;
		public static final int J2 = 2130969152;
		public static final int K2 = 2130969153;
		public static final int L2 = 2130969154;
		public static final int M2 = 2130969155;
		public static final int N2 = 2130969156;
		public static final int O2 = 2130969157;
		public static final int P2 = 2130969158;
		public static final int Q2 = 2130969159;
		public static final int R2 = 2130969160;
		public static final int S2 = 2130969161;
		public static final int T2 = 2130969162;
		public static final int U2 = 2130969163;
		public static final int V2 = 2130969164;
		/**
		 * W2 = 2130969165 and Z2 = 2130969168 make up StyleableIds.qd, numbered rd = 0 and sd = 1;
		 * the values between them are not in that array.
		 */
		public static final int W2 = 2130969165;
		public static final int X2 = 2130969166;
		public static final int Y2 = 2130969167;
		public static final int Z2 = 2130969168;
		public static final int a3 = 2130969169;
		public static final int b3 = 2130969170;
		public static final int c3 = 2130969171;
		public static final int d3 = 2130969172;
		public static final int e3 = 2130969173;
		public static final int f3 = 2130969174;
		public static final int g3 = 2130969175;
		public static final int h3 = 2130969176;
		public static final int i3 = 2130969177;
		public static final int j3 = 2130969178;
		public static final int k3 = 2130969179;
		/**
		 * l3 = 2130969180 is element 1 of StyleableIds.u4, numbered w4 = 1, after h0 at position
		 * 0.
		 */
		public static final int l3 = 2130969180;
		public static final int m3 = 2130969181;
		public static final int n3 = 2130969182;
		public static final int o3 = 2130969183;
		public static final int p3 = 2130969184;
		/**
		 * q3 to t3 (2130969185 to 2130969188) are exactly StyleableIds.p4, whose position fields
		 * q4 to t4 hold 0 to 3; the matching letters are a property of this one array and do not
		 * carry over to others.
		 */
		public static final int q3 = 2130969185;
		public static final int r3 = 2130969186;
		public static final int s3 = 2130969187;
		public static final int t3 = 2130969188;
		/**
		 * u3 to x3 (2130969189 to 2130969192) fill positions 1 to 4 of StyleableIds.Df, numbered
		 * Ff to If, after g0 at position 0.
		 */
		public static final int u3 = 2130969189;
		public static final int v3 = 2130969190;
		public static final int w3 = 2130969191;
		public static final int x3 = 2130969192;
		public static final int y3 = 2130969193;
		public static final int z3 = 2130969194;
		public static final int A3 = 2130969195;
		public static final int B3 = 2130969196;
		public static final int C3 = 2130969197;
		public static final int D3 = 2130969198;
		public static final int E3 = 2130969199;
		public static final int F3 = 2130969200;
		public static final int G3 = 2130969201;
		public static final int H3 = 2130969202;
		public static final int I3 = 2130969203;
		public static final int J3 = 2130969204;
		public static final int K3 = 2130969205;
		public static final int L3 = 2130969206;
		public static final int M3 = 2130969207;
		public static final int N3 = 2130969208;
		/**
		 * O3 = 2130969209 is element 1 of StyleableIds.he, numbered je = 1, with Z = 2130969012 at
		 * position 0 (ie = 0).
		 */
		public static final int O3 = 2130969209;
		/**
		 * P3, Q3 and R3 (2130969210 to 2130969212) are exactly StyleableIds.de, numbered ee, fe
		 * and ge, 0 to 2.
		 */
		public static final int P3 = 2130969210;
		public static final int Q3 = 2130969211;
		public static final int R3 = 2130969212;
		public static final int S3 = 2130969213;
		public static final int T3 = 2130969214;
		public static final int U3 = 2130969215;
		public static final int V3 = 2130969216;
		public static final int W3 = 2130969217;
		public static final int X3 = 2130969218;
		public static final int Y3 = 2130969219;
		public static final int Z3 = 2130969220;
		public static final int a4 = 2130969221;
		public static final int b4 = 2130969222;
		public static final int c4 = 2130969223;
		public static final int d4 = 2130969224;
		public static final int e4 = 2130969225;
		public static final int f4 = 2130969226;
		public static final int g4 = 2130969227;
		public static final int h4 = 2130969228;
		public static final int i4 = 2130969229;
		public static final int j4 = 2130969230;
		public static final int k4 = 2130969231;
		public static final int l4 = 2130969232;
		public static final int m4 = 2130969233;
		public static final int n4 = 2130969234;
		public static final int o4 = 2130969235;
		public static final int p4 = 2130969236;
		public static final int q4 = 2130969237;
		public static final int r4 = 2130969238;
		public static final int s4 = 2130969239;
		public static final int t4 = 2130969240;
		public static final int u4 = 2130969241;
		public static final int v4 = 2130969242;
		public static final int w4 = 2130969243;
		public static final int x4 = 2130969244;
		public static final int y4 = 2130969245;
		public static final int z4 = 2130969246;
		public static final int A4 = 2130969247;
		public static final int B4 = 2130969248;
		public static final int C4 = 2130969249;
		public static final int D4 = 2130969250;
		/**
		 * E4 through S4, except I4, make up StyleableIds.Zf: E4 to H4 (2130969251 to 254) take
		 * positions 0 to 3 and J4 to S4 (256 to 265) take 4 to 13, so Zf's position field cg = 4
		 * numbers J4, not I4.
		 */
		public static final int E4 = 2130969251;
		public static final int F4 = 2130969252;
		public static final int G4 = 2130969253;
		public static final int H4 = 2130969254;
		/**
		 * I4 = 2130969255 is element 0 of StyleableIds.og (pg = 0); T4 to Z4 follow it there at
		 * positions 1 to 7.
		 */
		public static final int I4 = 2130969255;
		public static final int J4 = 2130969256;
		public static final int K4 = 2130969257;
		public static final int L4 = 2130969258;
		public static final int M4 = 2130969259;
		public static final int N4 = 2130969260;
		public static final int O4 = 2130969261;
		public static final int P4 = 2130969262;
		public static final int Q4 = 2130969263;
		public static final int R4 = 2130969264;
		public static final int S4 = 2130969265;
		public static final int T4 = 2130969266;
		public static final int U4 = 2130969267;
		public static final int V4 = 2130969268;
		public static final int W4 = 2130969269;
		public static final int X4 = 2130969270;
		public static final int Y4 = 2130969271;
		/**
		 * Z4 = 2130969272 ends the consecutive run, and the next field, a5, jumps to 2130969452.
		 */
		public static final int Z4 = 2130969272;
		/**
		 * a5, c5, d5 and e5 (2130969452, 705, 759, 765) are the last four elements of
		 * StyleableIds.Ng, positions 8 to 11 numbered Wg to Zg; b5 = 2130969698 lies between them
		 * in value but is not in that array.
		 */
		public static final int a5 = 2130969452;
		public static final int b5 = 2130969698;
		public static final int c5 = 2130969705;
		public static final int d5 = 2130969759;
		public static final int e5 = 2130969765;
		/**
		 * f5 = 2130969924 is the highest value in the holder and the last element of
		 * StyleableIds.m, at position w = 9.
		 */
		public static final int f5 = 2130969924;
		
		private MiscIds() {}
	}

	/**
	 * Color ids form two runs plus four stragglers: a to N take the 40 values 2131099648 to 687, O
	 * to S1 take the 109 values 2131099809 to 917, and T1 to W1 sit above that. The pinned
	 * game_sdk_transparent = 2131099728 lies between the two runs, so no letter field shares its
	 * value.
	 */
	public static final class ColorIds {
		/**
		 * Lowest color id; a to z and A to N go up by one each, 26 + 14 = 40 fields for 40 values.
		 */
		public static final int a = 2131099648;
		public static final int b = 2131099649;
		public static final int c = 2131099650;
		public static final int d = 2131099651;
		public static final int e = 2131099652;
		public static final int f = 2131099653;
		public static final int g = 2131099654;
		public static final int h = 2131099655;
		public static final int i = 2131099656;
		public static final int j = 2131099657;
		public static final int k = 2131099658;
		public static final int l = 2131099659;
		public static final int m = 2131099660;
		public static final int n = 2131099661;
		public static final int o = 2131099662;
		public static final int p = 2131099663;
		public static final int q = 2131099664;
		public static final int r = 2131099665;
		public static final int s = 2131099666;
		public static final int t = 2131099667;
		public static final int u = 2131099668;
		public static final int v = 2131099669;
		public static final int w = 2131099670;
		public static final int x = 2131099671;
		public static final int y = 2131099672;
		public static final int z = 2131099673;
		public static final int A = 2131099674;
		public static final int B = 2131099675;
		public static final int C = 2131099676;
		public static final int D = 2131099677;
		public static final int E = 2131099678;
		public static final int F = 2131099679;
		public static final int G = 2131099680;
		public static final int H = 2131099681;
		public static final int I = 2131099682;
		public static final int J = 2131099683;
		public static final int K = 2131099684;
		public static final int L = 2131099685;
		public static final int M = 2131099686;
		/**
		 * N = 2131099687 closes the first run: 687 − 648 + 1 = 40, one value per field.
		 */
		public static final int N = 2131099687;
		/**
		 * O restarts 122 higher, at 2131099809; the pinned transparent color at 2131099728 falls
		 * inside that jump, so adding letter fields to the first run would eventually run into it.
		 */
		public static final int O = 2131099809;
		public static final int P = 2131099810;
		public static final int Q = 2131099811;
		public static final int R = 2131099812;
		public static final int S = 2131099813;
		public static final int T = 2131099814;
		public static final int U = 2131099815;
		public static final int V = 2131099816;
		public static final int W = 2131099817;
		public static final int X = 2131099818;
		public static final int Y = 2131099819;
		public static final int Z = 2131099820;
		public static final int a0 = 2131099821;
		public static final int b0 = 2131099822;
		public static final int c0 = 2131099823;
		public static final int d0 = 2131099824;
		public static final int e0 = 2131099825;
		public static final int f0 = 2131099826;
		public static final int g0 = 2131099827;
		public static final int h0 = 2131099828;
		public static final int i0 = 2131099829;
		public static final int j0 = 2131099830;
		public static final int k0 = 2131099831;
		public static final int l0 = 2131099832;
		public static final int m0 = 2131099833;
		public static final int n0 = 2131099834;
		public static final int o0 = 2131099835;
		public static final int p0 = 2131099836;
		public static final int q0 = 2131099837;
		public static final int r0 = 2131099838;
		public static final int s0 = 2131099839;
		public static final int t0 = 2131099840;
		public static final int u0 = 2131099841;
		public static final int v0 = 2131099842;
		public static final int w0 = 2131099843;
		public static final int x0 = 2131099844;
		public static final int y0 = 2131099845;
		public static final int z0 = 2131099846;
		public static final int A0 = 2131099847;
		public static final int B0 = 2131099848;
		public static final int C0 = 2131099849;
		public static final int D0 = 2131099850;
		public static final int E0 = 2131099851;
		public static final int F0 = 2131099852;
		public static final int G0 = 2131099853;
		public static final int H0 = 2131099854;
		public static final int I0 = 2131099855;
		public static final int J0 = 2131099856;
		public static final int K0 = 2131099857;
		public static final int L0 = 2131099858;
		public static final int M0 = 2131099859;
		public static final int N0 = 2131099860;
		public static final int O0 = 2131099861;
		public static final int P0 = 2131099862;
		public static final int Q0 = 2131099863;
		public static final int R0 = 2131099864;
		public static final int S0 = 2131099865;
		public static final int T0 = 2131099866;
		public static final int U0 = 2131099867;
		public static final int V0 = 2131099868;
		public static final int W0 = 2131099869;
		public static final int X0 = 2131099870;
		public static final int Y0 = 2131099871;
		public static final int Z0 = 2131099872;
		public static final int a1 = 2131099873;
		public static final int b1 = 2131099874;
		public static final int c1 = 2131099875;
		public static final int d1 = 2131099876;
		public static final int e1 = 2131099877;
		public static final int f1 = 2131099878;
		public static final int g1 = 2131099879;
		public static final int h1 = 2131099880;
		public static final int i1 = 2131099881;
		public static final int j1 = 2131099882;
		public static final int k1 = 2131099883;
		public static final int l1 = 2131099884;
		public static final int m1 = 2131099885;
		public static final int n1 = 2131099886;
		public static final int o1 = 2131099887;
		public static final int p1 = 2131099888;
		public static final int q1 = 2131099889;
		public static final int r1 = 2131099890;
		public static final int s1 = 2131099891;
		public static final int t1 = 2131099892;
		public static final int u1 = 2131099893;
		public static final int v1 = 2131099894;
		public static final int w1 = 2131099895;
		public static final int x1 = 2131099896;
		public static final int y1 = 2131099897;
		public static final int z1 = 2131099898;
		public static final int A1 = 2131099899;
		public static final int B1 = 2131099900;
		public static final int C1 = 2131099901;
		public static final int D1 = 2131099902;
		public static final int E1 = 2131099903;
		public static final int F1 = 2131099904;
		public static final int G1 = 2131099905;
		public static final int H1 = 2131099906;
		public static final int I1 = 2131099907;
		public static final int J1 = 2131099908;
		public static final int K1 = 2131099909;
		public static final int L1 = 2131099910;
		public static final int M1 = 2131099911;
		public static final int N1 = 2131099912;
		public static final int O1 = 2131099913;
		public static final int P1 = 2131099914;
		public static final int Q1 = 2131099915;
		public static final int R1 = 2131099916;
		/**
		 * S1 = 2131099917 closes the second run: O to Z (12), a0 to Z0 (52) and a1 to S1 (45) make
		 * 109, which equals 917 − 809 + 1.
		 */
		public static final int S1 = 2131099917;
		/**
		 * T1 and U1 (2131100113, 114) are consecutive, while V1 and W1 (2131100126, 128) each
		 * stand alone, so the four fields after S1 follow no fixed step.
		 */
		public static final int T1 = 2131100113;
		public static final int U1 = 2131100114;
		public static final int V1 = 2131100126;
		public static final int W1 = 2131100128;
		
		/** Descriptive names, pinned to these ids by res/values/public.xml. */
		public static final int game_sdk_transparent = 2131099728;
		
		private ColorIds() {}
	}

	public static final class IntegerIds {
		/**
		 * The only integer id, 2131427389; its holder has no other fields, so nothing fixes how a
		 * second one would be numbered.
		 */
		public static final int a = 2131427389;
		
		private IntegerIds() {}
	}

	/**
	 * Style ids a to L are the 38 consecutive values 2131558461 to 2131558498 (26 lowercase + 12
	 * uppercase letters), so each field equals a plus its place in the sequence; for example, A is
	 * 26 places in, 2131558487.
	 */
	public static final class StyleIds {
		public static final int a = 2131558461;
		public static final int b = 2131558462;
		public static final int c = 2131558463;
		public static final int d = 2131558464;
		public static final int e = 2131558465;
		public static final int f = 2131558466;
		public static final int g = 2131558467;
		public static final int h = 2131558468;
		public static final int i = 2131558469;
		public static final int j = 2131558470;
		public static final int k = 2131558471;
		public static final int l = 2131558472;
		public static final int m = 2131558473;
		public static final int n = 2131558474;
		public static final int o = 2131558475;
		public static final int p = 2131558476;
		public static final int q = 2131558477;
		public static final int r = 2131558478;
		public static final int s = 2131558479;
		public static final int t = 2131558480;
		public static final int u = 2131558481;
		public static final int v = 2131558482;
		public static final int w = 2131558483;
		public static final int x = 2131558484;
		public static final int y = 2131558485;
		public static final int z = 2131558486;
		public static final int A = 2131558487;
		public static final int B = 2131558488;
		public static final int C = 2131558489;
		public static final int D = 2131558490;
		public static final int E = 2131558491;
		public static final int F = 2131558492;
		public static final int G = 2131558493;
		public static final int H = 2131558494;
		public static final int I = 2131558495;
		public static final int J = 2131558496;
		public static final int K = 2131558497;
		/**
		 * L = 2131558498 is the highest style id and closes the run; a field added after it at
		 * 2131558499 would keep the run unbroken.
		 */
		public static final int L = 2131558498;
		
		private StyleIds() {}
	}

	/**
	 * Three consecutive bool ids, 2131689474 to 476, read like the other holders as plain
	 * constants.
	 */
	public static final class BoolIds {
		public static final int a = 2131689474;
		public static final int b = 2131689475;
		public static final int c = 2131689476;
		
		private BoolIds() {}
	}

	/**
	 * String ids are the largest named set after MiscIds: letter fields fill several runs from
	 * 2131755008 up to 2131755529, the 21 pinned fields sit at 2131755065 to 083, 104, 120 and
	 * 700, and every pinned value lies outside the values the letter fields use, so no two string
	 * fields hold the same id.
	 */
	public static final class StringIds {
		/**
		 * a to d take 2131755008 to 011; e then skips 012 and lands on 013, so e is not a + 4.
		 */
		public static final int a = 2131755008;
		public static final int b = 2131755009;
		public static final int c = 2131755010;
		public static final int d = 2131755011;
		public static final int e = 2131755013;
		public static final int f = 2131755014;
		public static final int g = 2131755015;
		public static final int h = 2131755016;
		public static final int i = 2131755017;
		public static final int j = 2131755018;
		public static final int k = 2131755019;
		public static final int l = 2131755020;
		public static final int m = 2131755021;
		public static final int n = 2131755022;
		/**
		 * o, p and q are 2131755050 to 052; after q the letter fields jump to r = 121, leaving 053
		 * to 120 to the pinned DEAR_USER block, game_sdk_bangcle_host and noServiceTips.
		 */
		public static final int o = 2131755050;
		public static final int p = 2131755051;
		public static final int q = 2131755052;
		/**
		 * r = 2131755121 sits one above noServiceTips (2131755120), so moving either value by one
		 * would make them equal.
		 */
		public static final int r = 2131755121;
		/**
		 * s = 2131755130 and t = 2131755133 open a short run t to C, 133 to 142, before the next
		 * jump.
		 */
		public static final int s = 2131755130;
		public static final int t = 2131755133;
		public static final int u = 2131755134;
		public static final int v = 2131755135;
		public static final int w = 2131755136;
		public static final int x = 2131755137;
		public static final int y = 2131755138;
		public static final int z = 2131755139;
		public static final int A = 2131755140;
		public static final int B = 2131755141;
		public static final int C = 2131755142;
		/**
		 * D = 2131755211 starts a run of 249 consecutive ids that ends at r4 = 2131755459: D to Z
		 * (23), four full groups a0 to Z3 (208) and a4 to r4 (18) add up to 249, which matches 459
		 * − 211 + 1.
		 */
		public static final int D = 2131755211;
		public static final int E = 2131755212;
		public static final int F = 2131755213;
		public static final int G = 2131755214;
		public static final int H = 2131755215;
		public static final int I = 2131755216;
		public static final int J = 2131755217;
		public static final int K = 2131755218;
		public static final int L = 2131755219;
		public static final int M = 2131755220;
		public static final int N = 2131755221;
		public static final int O = 2131755222;
		public static final int P = 2131755223;
		public static final int Q = 2131755224;
		public static final int R = 2131755225;
		public static final int S = 2131755226;
		public static final int T = 2131755227;
		public static final int U = 2131755228;
		public static final int V = 2131755229;
		public static final int W = 2131755230;
		public static final int X = 2131755231;
		public static final int Y = 2131755232;
		public static final int Z = 2131755233;
		public static final int a0 = 2131755234;
		public static final int b0 = 2131755235;
		public static final int c0 = 2131755236;
		public static final int d0 = 2131755237;
		public static final int e0 = 2131755238;
		public static final int f0 = 2131755239;
		public static final int g0 = 2131755240;
		public static final int h0 = 2131755241;
		public static final int i0 = 2131755242;
		public static final int j0 = 2131755243;
		public static final int k0 = 2131755244;
		public static final int l0 = 2131755245;
		public static final int m0 = 2131755246;
		public static final int n0 = 2131755247;
		public static final int o0 = 2131755248;
		public static final int p0 = 2131755249;
		public static final int q0 = 2131755250;
		public static final int r0 = 2131755251;
		public static final int s0 = 2131755252;
		public static final int t0 = 2131755253;
		public static final int u0 = 2131755254;
		public static final int v0 = 2131755255;
		public static final int w0 = 2131755256;
		public static final int x0 = 2131755257;
		public static final int y0 = 2131755258;
		public static final int z0 = 2131755259;
		public static final int A0 = 2131755260;
		public static final int B0 = 2131755261;
		public static final int C0 = 2131755262;
		public static final int D0 = 2131755263;
		public static final int E0 = 2131755264;
		public static final int F0 = 2131755265;
		public static final int G0 = 2131755266;
		public static final int H0 = 2131755267;
		public static final int I0 = 2131755268;
		public static final int J0 = 2131755269;
		public static final int K0 = 2131755270;
		public static final int L0 = 2131755271;
		public static final int M0 = 2131755272;
		public static final int N0 = 2131755273;
		public static final int O0 = 2131755274;
		public static final int P0 = 2131755275;
		public static final int Q0 = 2131755276;
		public static final int R0 = 2131755277;
		public static final int S0 = 2131755278;
		public static final int T0 = 2131755279;
		public static final int U0 = 2131755280;
		public static final int V0 = 2131755281;
		public static final int W0 = 2131755282;
		public static final int X0 = 2131755283;
		public static final int Y0 = 2131755284;
		public static final int Z0 = 2131755285;
		public static final int a1 = 2131755286;
		public static final int b1 = 2131755287;
		public static final int c1 = 2131755288;
		public static final int d1 = 2131755289;
		public static final int e1 = 2131755290;
		public static final int f1 = 2131755291;
		public static final int g1 = 2131755292;
		public static final int h1 = 2131755293;
		public static final int i1 = 2131755294;
		public static final int j1 = 2131755295;
		public static final int k1 = 2131755296;
		public static final int l1 = 2131755297;
		public static final int m1 = 2131755298;
		public static final int n1 = 2131755299;
		public static final int o1 = 2131755300;
		public static final int p1 = 2131755301;
		public static final int q1 = 2131755302;
		public static final int r1 = 2131755303;
		public static final int s1 = 2131755304;
		public static final int t1 = 2131755305;
		public static final int u1 = 2131755306;
		public static final int v1 = 2131755307;
		public static final int w1 = 2131755308;
		public static final int x1 = 2131755309;
		public static final int y1 = 2131755310;
		public static final int z1 = 2131755311;
		public static final int A1 = 2131755312;
		public static final int B1 = 2131755313;
		public static final int C1 = 2131755314;
		public static final int D1 = 2131755315;
		public static final int E1 = 2131755316;
		public static final int F1 = 2131755317;
		public static final int G1 = 2131755318;
		public static final int H1 = 2131755319;
		public static final int I1 = 2131755320;
		public static final int J1 = 2131755321;
		public static final int K1 = 2131755322;
		public static final int L1 = 2131755323;
		public static final int M1 = 2131755324;
		public static final int N1 = 2131755325;
		public static final int O1 = 2131755326;
		public static final int P1 = 2131755327;
		public static final int Q1 = 2131755328;
		public static final int R1 = 2131755329;
		public static final int S1 = 2131755330;
		public static final int T1 = 2131755331;
		public static final int U1 = 2131755332;
		public static final int V1 = 2131755333;
		public static final int W1 = 2131755334;
		public static final int X1 = 2131755335;
		public static final int Y1 = 2131755336;
		public static final int Z1 = 2131755337;
		public static final int a2 = 2131755338;
		public static final int b2 = 2131755339;
		public static final int c2 = 2131755340;
		public static final int d2 = 2131755341;
		public static final int e2 = 2131755342;
		public static final int f2 = 2131755343;
		public static final int g2 = 2131755344;
		public static final int h2 = 2131755345;
		public static final int i2 = 2131755346;
		public static final int j2 = 2131755347;
		public static final int k2 = 2131755348;
		public static final int l2 = 2131755349;
		public static final int m2 = 2131755350;
		public static final int n2 = 2131755351;
		public static final int o2 = 2131755352;
		public static final int p2 = 2131755353;
		public static final int q2 = 2131755354;
		public static final int r2 = 2131755355;
		public static final int s2 = 2131755356;
		public static final int t2 = 2131755357;
		public static final int u2 = 2131755358;
		public static final int v2 = 2131755359;
		public static final int w2 = 2131755360;
		public static final int x2 = 2131755361;
		public static final int y2 = 2131755362;
		public static final int z2 = 2131755363;
		public static final int A2 = 2131755364;
		public static final int B2 = 2131755365;
		public static final int C2 = 2131755366;
		public static final int D2 = 2131755367;
		public static final int E2 = 2131755368;
		public static final int F2 = 2131755369;
		public static final int G2 = 2131755370;
		public static final int H2 = 2131755371;
		public static final int I2 = 2131755372;
		public static final int J2 = 2131755373;
		public static final int K2 = 2131755374;
		public static final int L2 = 2131755375;
		public static final int M2 = 2131755376;
		public static final int N2 = 2131755377;
		public static final int O2 = 2131755378;
		public static final int P2 = 2131755379;
		public static final int Q2 = 2131755380;
		public static final int R2 = 2131755381;
		public static final int S2 = 2131755382;
		public static final int T2 = 2131755383;
		public static final int U2 = 2131755384;
		public static final int V2 = 2131755385;
		public static final int W2 = 2131755386;
		public static final int X2 = 2131755387;
		public static final int Y2 = 2131755388;
		public static final int Z2 = 2131755389;
		public static final int a3 = 2131755390;
		public static final int b3 = 2131755391;
		public static final int c3 = 2131755392;
		public static final int d3 = 2131755393;
		public static final int e3 = 2131755394;
		public static final int f3 = 2131755395;
		public static final int g3 = 2131755396;
		public static final int h3 = 2131755397;
		public static final int i3 = 2131755398;
		public static final int j3 = 2131755399;
		public static final int k3 = 2131755400;
		public static final int l3 = 2131755401;
		public static final int m3 = 2131755402;
		public static final int n3 = 2131755403;
		public static final int o3 = 2131755404;
		public static final int p3 = 2131755405;
		public static final int q3 = 2131755406;
		public static final int r3 = 2131755407;
		public static final int s3 = 2131755408;
		public static final int t3 = 2131755409;
		public static final int u3 = 2131755410;
		public static final int v3 = 2131755411;
		public static final int w3 = 2131755412;
		public static final int x3 = 2131755413;
		public static final int y3 = 2131755414;
		public static final int z3 = 2131755415;
		public static final int A3 = 2131755416;
		public static final int B3 = 2131755417;
		public static final int C3 = 2131755418;
		public static final int D3 = 2131755419;
		public static final int E3 = 2131755420;
		public static final int F3 = 2131755421;
		public static final int G3 = 2131755422;
		public static final int H3 = 2131755423;
		public static final int I3 = 2131755424;
		public static final int J3 = 2131755425;
		public static final int K3 = 2131755426;
		public static final int L3 = 2131755427;
		public static final int M3 = 2131755428;
		public static final int N3 = 2131755429;
		public static final int O3 = 2131755430;
		public static final int P3 = 2131755431;
		public static final int Q3 = 2131755432;
		public static final int R3 = 2131755433;
		public static final int S3 = 2131755434;
		public static final int T3 = 2131755435;
		public static final int U3 = 2131755436;
		public static final int V3 = 2131755437;
		public static final int W3 = 2131755438;
		public static final int X3 = 2131755439;
		public static final int Y3 = 2131755440;
		public static final int Z3 = 2131755441;
		public static final int a4 = 2131755442;
		public static final int b4 = 2131755443;
		public static final int c4 = 2131755444;
		public static final int d4 = 2131755445;
		public static final int e4 = 2131755446;
		public static final int f4 = 2131755447;
		public static final int g4 = 2131755448;
		public static final int h4 = 2131755449;
		public static final int i4 = 2131755450;
		public static final int j4 = 2131755451;
		public static final int k4 = 2131755452;
		public static final int l4 = 2131755453;
		public static final int m4 = 2131755454;
		public static final int n4 = 2131755455;
		public static final int o4 = 2131755456;
		public static final int p4 = 2131755457;
		public static final int q4 = 2131755458;
		/**
		 * r4 = 2131755459 closes that run; s4 = 464 and t4 = 529 follow with jumps of 5 and 65.
		 */
		public static final int r4 = 2131755459;
		public static final int s4 = 2131755464;
		/**
		 * t4 = 2131755529 is the highest letter-named string id; only the sdkNoPayByNoLogin field
		 * below, at 2131755700, lies above it.
		 */
		public static final int t4 = 2131755529;
		
		/** Descriptive names, pinned to these ids by res/values/public.xml. */
		public static final int DEAR_USER = 2131755065;
		/**
		 * game_sdk_bangcle_host is declared between DEAR_USER (065) and DOWNLOAD (066) but holds
		 * 2131755104, so declaration order here does not follow value order; reading the block by
		 * value, DEAR_USER through UPDATE are the unbroken run.
		 */
		public static final int game_sdk_bangcle_host = 2131755104;
		/**
		 * From DOWNLOAD on, each pinned field is one above the previous one and the names are in
		 * alphabetical order, so DEAR_USER to UPDATE cover 065 to 083, 19 values for 19 fields.
		 */
		public static final int DOWNLOAD = 2131755066;
		public static final int DOWNLOAD_APK_NET_ERROR_HINT = 2131755067;
		public static final int DOWNLOAD_GC_CONTENT = 2131755068;
		public static final int DOWNLOAD_INSTALL_FORCIBLY_HINT = 2131755069;
		public static final int GAME_ADDICTION_PREVENTION_HINT = 2131755070;
		public static final int GAME_REFUND_NOTICE = 2131755071;
		public static final int GAME_REFUND_NOTICE_TEMPORARY_BAN = 2131755072;
		public static final int GO_SETTING = 2131755073;
		public static final int INSTALL = 2131755074;
		public static final int QUIT_GAME = 2131755075;
		public static final int RETRY = 2131755076;
		public static final int SERVICE_APK_DOWNLOAD_UPDATE_HINT = 2131755077;
		public static final int SERVICE_APK_INSTALL = 2131755078;
		public static final int SERVICE_APK_INSTALL_ERROR_HINT = 2131755079;
		public static final int SERVICE_APK_UPDATE = 2131755080;
		public static final int SET_UP_NETWORK_TITLE = 2131755081;
		public static final int TIME_HAS_EXPIRED = 2131755082;
		/**
		 * UPDATE = 2131755083 closes the alphabetical run; a name sorting after UPDATE could take
		 * 084 without meeting any field shown here.
		 */
		public static final int UPDATE = 2131755083;
		/**
		 * noServiceTips = 2131755120 sits directly below r = 121 and, like game_sdk_bangcle_host,
		 * outside the 065 to 083 run.
		 */
		public static final int noServiceTips = 2131755120;
		
		/**
		 * A field declared after the constructor is still an ordinary static member with the same
		 * constant status, so sdkNoPayByNoLogin = 2131755700 behaves like every other field here;
		 * its value is the highest string id in the holder, and the comment on it names a
		 * different resource file from the other pinned fields.
		 */
		private StringIds() {}
		/** Pinned by res/values/strings_cloudgame.xml. */
		public static final int sdkNoPayByNoLogin = 2131755700;
	}

	/**
	 * Theme ids a to m hold 2131820808 to 820 but not in name order: b to i take 808 to 815, a
	 * takes 816 and j to m take 817 to 820; n to z then take 2131821046 to 058.
	 */
	public static final class ThemeIds {
		/**
		 * a = 2131820816 is neither the lowest nor the first value of the run; it sits between i
		 * (815) and j (817), so code that assumes a is the base of this holder would be off by
		 * eight.
		 */
		public static final int a = 2131820816;
		/**
		 * b = 2131820808 is the lowest theme id; b through i increase by one each.
		 */
		public static final int b = 2131820808;
		public static final int c = 2131820809;
		public static final int d = 2131820810;
		public static final int e = 2131820811;
		public static final int f = 2131820812;
		public static final int g = 2131820813;
		public static final int h = 2131820814;
		public static final int i = 2131820815;
		public static final int j = 2131820817;
		public static final int k = 2131820818;
		public static final int l = 2131820819;
		public static final int m = 2131820820;
		/**
		 * n = 2131821046 jumps 226 above m = 820; n to z are 13 consecutive values ending at
		 * 2131821058.
		 */
		public static final int n = 2131821046;
		public static final int o = 2131821047;
		public static final int p = 2131821048;
		public static final int q = 2131821049;
		public static final int r = 2131821050;
		public static final int s = 2131821051;
		public static final int t = 2131821052;
		public static final int u = 2131821053;
		public static final int v = 2131821054;
		public static final int w = 2131821055;
		public static final int x = 2131821056;
		public static final int y = 2131821057;
		public static final int z = 2131821058;
		
		private ThemeIds() {}
	}

	/**
	 * Holds attribute id arrays together with the int fields that number positions in them. Names
	 * follow one sequence: a suffix (none, then 0 to 9, then a to g) paired with a leading letter
	 * a to z and then A to Z. Each array takes one name in it, and the names right after it are
	 * int fields holding 0, 1, 2 and so on up to its length minus one; the empty arrays qa, ra and
	 * sa get none. Declarations are sorted by name, not by that sequence, so an array and its
	 * position fields are spread across the class.
	 */
	public static final class StyleableIds {
		/**
		 * A = 2 is the third position field after array x (y = 0, z = 1, A = 2), so x[A] is
		 * 2130968996, the value of MiscIds.J; the same letter names unrelated things in the two
		 * holders.
		 */
		public static final int A = 2;
		/**
		 * A0 = 43 belongs to array I, whose fields run J = 0 to c2 = 123; I[43] is 2130969051,
		 * which equals MiscIds.M0.
		 */
		public static final int A0 = 43;
		public static final int A1 = 95;
		public static final int A2 = 22;
		public static final int A3 = 74;
		/**
		 * A4 = 2 repeats the value of A, but A4 numbers array x4, where position 2 holds 16842972,
		 * not the MiscIds.J that x holds there; duplicate small values across this class are
		 * expected and carry no link between fields.
		 */
		public static final int A4 = 2;
		public static final int A5 = 54;
		public static final int A6 = 106;
		public static final int A7 = 49;
		public static final int A8 = 101;
		/**
		 * Aa = 6 is a position in array ta (ua = 0 up to Fa = 11), where element 6 is 2130969174,
		 * the value of MiscIds.f3.
		 */
		public static final int Aa = 6;
		public static final int Ab = 9;
		public static final int Ac = 61;
		public static final int Ad = 6;
		public static final int Ae = 15;
		public static final int Af = 8;
		public static final int Ag = 2;
		public static final int B = 3;
		public static final int B0 = 44;
		public static final int B1 = 96;
		public static final int B2 = 23;
		public static final int B3 = 75;
		public static final int B4 = 3;
		public static final int B5 = 55;
		public static final int B6 = 107;
		public static final int B7 = 50;
		public static final int B8 = 102;
		/**
		 * B9 = 0 opens the 19 position fields of array A9, B9 to T9, numbering 0 to 18.
		 */
		public static final int B9 = 0;
		public static final int Ba = 7;
		public static final int Bb = 10;
		public static final int Bc = 62;
		public static final int Bd = 7;
		public static final int Be = 16;
		public static final int Bf = 9;
		public static final int Bg = 3;
		public static final int C = 4;
		public static final int C0 = 45;
		public static final int C1 = 97;
		public static final int C2 = 24;
		public static final int C3 = 76;
		public static final int C4 = 4;
		public static final int C5 = 56;
		public static final int C7 = 51;
		public static final int C8 = 103;
		public static final int C9 = 1;
		public static final int Ca = 8;
		public static final int Cb = 11;
		public static final int Cc = 63;
		public static final int Cd = 8;
		public static final int Ce = 17;
		public static final int Cf = 10;
		public static final int Cg = 4;
		public static final int D = 5;
		public static final int D0 = 46;
		public static final int D1 = 98;
		public static final int D2 = 25;
		public static final int D3 = 77;
		public static final int D4 = 5;
		public static final int D5 = 57;
		/**
		 * D6 = 0 opens the position fields of array C6, which run D6 to U8 and number all 122 of
		 * its elements, 0 to 121.
		 */
		public static final int D6 = 0;
		public static final int D7 = 52;
		public static final int D8 = 104;
		public static final int D9 = 2;
		public static final int Da = 9;
		public static final int Db = 12;
		public static final int Dc = 64;
		public static final int Dd = 9;
		public static final int De = 18;
		public static final int Dg = 5;
		public static final int E = 6;
		public static final int E0 = 47;
		public static final int E1 = 99;
		public static final int E2 = 26;
		public static final int E3 = 78;
		public static final int E4 = 6;
		public static final int E5 = 58;
		public static final int E6 = 1;
		public static final int E7 = 53;
		public static final int E8 = 105;
		public static final int E9 = 3;
		public static final int Ea = 10;
		public static final int Eb = 13;
		public static final int Ec = 65;
		public static final int Ed = 10;
		/**
		 * Ef = 0 numbers element 0 of array Df, the value of MiscIds.g0; Ff to If number the four
		 * values after it.
		 */
		public static final int Ef = 0;
		public static final int Eg = 6;
		public static final int F = 7;
		public static final int F0 = 48;
		public static final int F1 = 100;
		public static final int F2 = 27;
		public static final int F3 = 79;
		public static final int F4 = 7;
		public static final int F5 = 59;
		public static final int F6 = 2;
		public static final int F7 = 54;
		public static final int F8 = 106;
		public static final int F9 = 4;
		public static final int Fa = 11;
		public static final int Fb = 14;
		public static final int Fc = 66;
		public static final int Fd = 11;
		public static final int Fe = 0;
		public static final int Ff = 1;
		public static final int Fg = 7;
		public static final int G = 8;
		public static final int G0 = 49;
		public static final int G1 = 101;
		public static final int G2 = 28;
		public static final int G3 = 80;
		public static final int G4 = 8;
		public static final int G5 = 60;
		public static final int G6 = 3;
		public static final int G7 = 55;
		public static final int G8 = 107;
		public static final int G9 = 5;
		public static final int Gb = 15;
		public static final int Gc = 67;
		public static final int Gd = 12;
		public static final int Ge = 1;
		public static final int Gf = 2;
		public static final int Gg = 8;
		public static final int H = 9;
		public static final int H0 = 50;
		public static final int H1 = 102;
		public static final int H2 = 29;
		public static final int H3 = 81;
		public static final int H4 = 9;
		public static final int H5 = 61;
		public static final int H6 = 4;
		public static final int H7 = 56;
		public static final int H8 = 108;
		public static final int H9 = 6;
		public static final int Ha = 0;
		public static final int Hb = 16;
		public static final int Hc = 68;
		public static final int Hd = 13;
		public static final int He = 2;
		public static final int Hf = 3;
		public static final int Hg = 9;
		public static final int I0 = 51;
		public static final int I1 = 103;
		public static final int I2 = 30;
		public static final int I3 = 82;
		public static final int I4 = 10;
		public static final int I5 = 62;
		public static final int I6 = 5;
		public static final int I7 = 57;
		public static final int I8 = 109;
		public static final int I9 = 7;
		public static final int Ia = 1;
		public static final int Ib = 17;
		public static final int Ic = 69;
		public static final int Id = 14;
		public static final int Ie = 3;
		public static final int If = 4;
		public static final int Ig = 10;
		/**
		 * J = 0 opens the 124 position fields of array I, J to c2; J to Z give 0 to 16, the a0,
		 * A0, a1 and A1 groups add 26 each, and a2 to c2 give 121 to 123.
		 */
		public static final int J = 0;
		public static final int J0 = 52;
		public static final int J1 = 104;
		public static final int J2 = 31;
		public static final int J3 = 83;
		public static final int J4 = 11;
		public static final int J5 = 63;
		public static final int J6 = 6;
		public static final int J7 = 58;
		public static final int J8 = 110;
		public static final int J9 = 8;
		public static final int Ja = 2;
		public static final int Jb = 18;
		public static final int Jc = 70;
		public static final int Jd = 15;
		public static final int Je = 4;
		public static final int Jg = 11;
		public static final int K = 1;
		public static final int K0 = 53;
		public static final int K1 = 105;
		public static final int K2 = 32;
		public static final int K3 = 84;
		public static final int K4 = 12;
		public static final int K5 = 64;
		public static final int K6 = 7;
		public static final int K7 = 59;
		public static final int K8 = 111;
		public static final int K9 = 9;
		public static final int Ka = 3;
		public static final int Kb = 19;
		public static final int Kc = 71;
		public static final int Kd = 16;
		public static final int Kf = 0;
		public static final int L = 2;
		public static final int L0 = 54;
		public static final int L1 = 106;
		public static final int L2 = 33;
		public static final int L3 = 85;
		public static final int L4 = 13;
		public static final int L5 = 65;
		public static final int L6 = 8;
		public static final int L7 = 60;
		public static final int L8 = 112;
		public static final int L9 = 10;
		public static final int La = 4;
		public static final int Lb = 20;
		public static final int Lc = 72;
		public static final int Ld = 17;
		public static final int Le = 0;
		public static final int Lf = 1;
		/**
		 * Lg and Mg, 0 and 1, number the two elements of array Kg.
		 */
		public static final int Lg = 0;
		public static final int M = 3;
		public static final int M0 = 55;
		public static final int M1 = 107;
		public static final int M2 = 34;
		public static final int M3 = 86;
		public static final int M4 = 14;
		public static final int M5 = 66;
		public static final int M6 = 9;
		public static final int M7 = 61;
		public static final int M8 = 113;
		public static final int M9 = 11;
		public static final int Ma = 5;
		public static final int Mb = 21;
		public static final int Mc = 73;
		public static final int Md = 18;
		public static final int Me = 1;
		public static final int Mf = 2;
		public static final int Mg = 1;
		public static final int N = 4;
		public static final int N0 = 56;
		public static final int N1 = 108;
		public static final int N2 = 35;
		public static final int N3 = 87;
		public static final int N4 = 15;
		public static final int N5 = 67;
		public static final int N6 = 10;
		public static final int N7 = 62;
		public static final int N8 = 114;
		public static final int N9 = 12;
		public static final int Na = 6;
		public static final int Nb = 22;
		public static final int Nc = 74;
		public static final int Nd = 19;
		public static final int Nf = 3;
		public static final int O = 5;
		public static final int O0 = 57;
		public static final int O1 = 109;
		public static final int O2 = 36;
		public static final int O3 = 88;
		public static final int O4 = 16;
		public static final int O5 = 68;
		public static final int O6 = 11;
		public static final int O7 = 63;
		public static final int O8 = 115;
		public static final int O9 = 13;
		public static final int Oa = 7;
		public static final int Ob = 23;
		public static final int Oc = 75;
		public static final int Od = 20;
		public static final int Oe = 0;
		public static final int Of = 4;
		public static final int Og = 0;
		public static final int P = 6;
		public static final int P0 = 58;
		public static final int P1 = 110;
		public static final int P2 = 37;
		public static final int P3 = 89;
		public static final int P4 = 17;
		public static final int P5 = 69;
		public static final int P6 = 12;
		public static final int P7 = 64;
		public static final int P8 = 116;
		public static final int P9 = 14;
		public static final int Pa = 8;
		public static final int Pb = 24;
		public static final int Pd = 21;
		public static final int Pf = 5;
		public static final int Pg = 1;
		public static final int Q = 7;
		public static final int Q0 = 59;
		public static final int Q1 = 111;
		public static final int Q2 = 38;
		public static final int Q3 = 90;
		public static final int Q4 = 18;
		public static final int Q5 = 70;
		public static final int Q6 = 13;
		public static final int Q7 = 65;
		public static final int Q8 = 117;
		public static final int Q9 = 15;
		public static final int Qa = 9;
		public static final int Qb = 25;
		/**
		 * Qc = 0 opens the six position fields of array Pc, Qc to Vc, matching MiscIds x2 to C2 in
		 * order.
		 */
		public static final int Qc = 0;
		public static final int Qd = 22;
		public static final int Qe = 0;
		public static final int Qf = 6;
		public static final int Qg = 2;
		public static final int R = 8;
		public static final int R0 = 60;
		public static final int R1 = 112;
		public static final int R2 = 39;
		public static final int R3 = 91;
		public static final int R4 = 19;
		public static final int R5 = 71;
		public static final int R6 = 14;
		public static final int R7 = 66;
		public static final int R8 = 118;
		public static final int R9 = 16;
		public static final int Ra = 10;
		public static final int Rb = 26;
		public static final int Rc = 1;
		public static final int Rd = 23;
		public static final int Re = 1;
		public static final int Rf = 7;
		public static final int Rg = 3;
		public static final int S = 9;
		public static final int S0 = 61;
		public static final int S1 = 113;
		public static final int S2 = 40;
		public static final int S3 = 92;
		public static final int S4 = 20;
		public static final int S5 = 72;
		public static final int S6 = 15;
		public static final int S7 = 67;
		public static final int S8 = 119;
		public static final int S9 = 17;
		public static final int Sa = 11;
		public static final int Sb = 27;
		public static final int Sc = 2;
		public static final int Sd = 24;
		public static final int Se = 2;
		public static final int Sf = 8;
		public static final int Sg = 4;
		public static final int T = 10;
		public static final int T0 = 62;
		public static final int T1 = 114;
		public static final int T2 = 41;
		public static final int T3 = 93;
		public static final int T4 = 21;
		public static final int T5 = 73;
		public static final int T6 = 16;
		public static final int T7 = 68;
		public static final int T8 = 120;
		public static final int T9 = 18;
		public static final int Ta = 12;
		public static final int Tb = 28;
		public static final int Tc = 3;
		public static final int Te = 3;
		public static final int Tf = 9;
		public static final int Tg = 5;
		public static final int U = 11;
		public static final int U0 = 63;
		public static final int U1 = 115;
		public static final int U2 = 42;
		public static final int U3 = 94;
		public static final int U4 = 22;
		public static final int U5 = 74;
		public static final int U6 = 17;
		public static final int U7 = 69;
		public static final int U8 = 121;
		public static final int Ua = 13;
		public static final int Ub = 29;
		public static final int Uc = 4;
		/**
		 * Ud = 0 opens the position fields of array Td, Ud to Zd, 0 to 5.
		 */
		public static final int Ud = 0;
		public static final int Ue = 4;
		public static final int Uf = 10;
		public static final int Ug = 6;
		public static final int V = 12;
		public static final int V0 = 64;
		public static final int V1 = 116;
		public static final int V2 = 43;
		public static final int V3 = 95;
		public static final int V4 = 23;
		public static final int V5 = 75;
		public static final int V6 = 18;
		public static final int V7 = 70;
		/**
		 * V9 = 0 opens the 21 position fields of array U9, V9 to Z9 and then aa to pa.
		 */
		public static final int V9 = 0;
		public static final int Va = 14;
		public static final int Vb = 30;
		public static final int Vc = 5;
		public static final int Vd = 1;
		public static final int Ve = 5;
		public static final int Vf = 11;
		public static final int Vg = 7;
		public static final int W = 13;
		public static final int W0 = 65;
		public static final int W1 = 117;
		public static final int W2 = 44;
		public static final int W3 = 96;
		public static final int W4 = 24;
		public static final int W5 = 76;
		public static final int W6 = 19;
		public static final int W7 = 71;
		/**
		 * W8 = 0 opens the 11 position fields of array V8, W8 to g9.
		 */
		public static final int W8 = 0;
		public static final int W9 = 1;
		public static final int Wa = 15;
		public static final int Wb = 31;
		public static final int Wd = 2;
		public static final int We = 6;
		public static final int Wf = 12;
		public static final int Wg = 8;
		public static final int X = 14;
		public static final int X0 = 66;
		public static final int X1 = 118;
		public static final int X2 = 45;
		public static final int X3 = 97;
		public static final int X4 = 25;
		public static final int X5 = 77;
		public static final int X6 = 20;
		public static final int X7 = 72;
		public static final int X8 = 1;
		public static final int X9 = 2;
		public static final int Xa = 16;
		public static final int Xb = 32;
		public static final int Xc = 0;
		public static final int Xd = 3;
		public static final int Xe = 7;
		public static final int Xf = 13;
		public static final int Xg = 9;
		public static final int Y = 15;
		public static final int Y0 = 67;
		public static final int Y1 = 119;
		public static final int Y2 = 46;
		public static final int Y3 = 98;
		public static final int Y4 = 26;
		public static final int Y5 = 78;
		public static final int Y6 = 21;
		public static final int Y7 = 73;
		public static final int Y8 = 2;
		public static final int Y9 = 3;
		public static final int Ya = 17;
		public static final int Yb = 33;
		public static final int Yc = 1;
		public static final int Yd = 4;
		/**
		 * Ye = 8 is a position in array Pe (Qe = 0), and Ze = 9 marks 2130968991, MiscIds.E; the
		 * same value is also element 9 of array td, numbered there by Dd, so both arrays happen to
		 * put it at position 9.
		 */
		public static final int Ye = 8;
		public static final int Yf = 14;
		public static final int Yg = 10;
		public static final int Z = 16;
		public static final int Z0 = 68;
		public static final int Z1 = 120;
		public static final int Z2 = 47;
		public static final int Z3 = 99;
		public static final int Z4 = 27;
		public static final int Z5 = 79;
		public static final int Z6 = 22;
		public static final int Z7 = 74;
		public static final int Z8 = 3;
		public static final int Z9 = 4;
		public static final int Za = 18;
		public static final int Zb = 34;
		public static final int Zc = 2;
		public static final int Zd = 5;
		public static final int Ze = 9;
		public static final int Zg = 11;
		public static final int a0 = 17;
		public static final int a1 = 69;
		public static final int a2 = 121;
		public static final int a3 = 48;
		public static final int a4 = 100;
		public static final int a5 = 28;
		public static final int a6 = 80;
		public static final int a7 = 23;
		public static final int a8 = 75;
		public static final int a9 = 4;
		public static final int aa = 5;
		public static final int ab = 19;
		public static final int ac = 35;
		public static final int ad = 3;
		public static final int af = 10;
		public static final int ag = 0;
		/**
		 * b = 0, c = 1 and d = 2 are the three position fields of array a, matching its three
		 * elements; d numbers MiscIds.b.
		 */
		public static final int b = 0;
		public static final int b0 = 18;
		public static final int b1 = 70;
		public static final int b2 = 122;
		public static final int b3 = 49;
		public static final int b4 = 101;
		public static final int b5 = 29;
		public static final int b6 = 81;
		public static final int b7 = 24;
		public static final int b8 = 76;
		public static final int b9 = 5;
		public static final int ba = 6;
		public static final int bb = 20;
		public static final int bc = 36;
		public static final int bd = 4;
		public static final int be = 0;
		public static final int bf = 11;
		public static final int bg = 1;
		public static final int c = 1;
		public static final int c0 = 19;
		public static final int c1 = 71;
		public static final int c2 = 123;
		public static final int c3 = 50;
		public static final int c4 = 102;
		public static final int c5 = 30;
		public static final int c6 = 82;
		public static final int c7 = 25;
		public static final int c8 = 77;
		public static final int c9 = 6;
		public static final int ca = 7;
		public static final int cc = 37;
		public static final int cd = 5;
		public static final int ce = 1;
		public static final int cf = 12;
		public static final int cg = 2;
		public static final int d = 2;
		public static final int d0 = 20;
		public static final int d1 = 72;
		public static final int d3 = 51;
		public static final int d4 = 103;
		public static final int d5 = 31;
		public static final int d6 = 83;
		public static final int d7 = 26;
		public static final int d8 = 78;
		public static final int d9 = 7;
		public static final int da = 8;
		public static final int db = 0;
		public static final int dc = 38;
		public static final int dd = 6;
		public static final int df = 13;
		public static final int dg = 3;
		public static final int e0 = 21;
		public static final int e1 = 73;
		public static final int e2 = 0;
		public static final int e3 = 52;
		public static final int e4 = 104;
		public static final int e5 = 32;
		public static final int e6 = 84;
		public static final int e7 = 27;
		public static final int e8 = 79;
		public static final int e9 = 8;
		public static final int ea = 9;
		public static final int eb = 1;
		public static final int ec = 39;
		public static final int ed = 7;
		public static final int ee = 0;
		public static final int eg = 4;
		/**
		 * f = 0 opens the seven position fields of array e, f to l; f to k number MiscIds i to n
		 * and l numbers 2130968970.
		 */
		public static final int f = 0;
		public static final int f0 = 22;
		public static final int f1 = 74;
		public static final int f2 = 1;
		public static final int f3 = 53;
		public static final int f4 = 105;
		public static final int f5 = 33;
		public static final int f6 = 85;
		public static final int f7 = 28;
		public static final int f8 = 80;
		public static final int f9 = 9;
		public static final int fa = 10;
		public static final int fb = 2;
		public static final int fc = 40;
		public static final int fd = 8;
		public static final int fe = 1;
		public static final int ff = 0;
		public static final int fg = 5;
		public static final int g = 1;
		public static final int g0 = 23;
		public static final int g1 = 75;
		public static final int g2 = 2;
		public static final int g3 = 54;
		public static final int g4 = 106;
		public static final int g5 = 34;
		public static final int g6 = 86;
		public static final int g7 = 29;
		public static final int g8 = 81;
		public static final int g9 = 10;
		public static final int ga = 11;
		public static final int gb = 3;
		public static final int gc = 41;
		public static final int gd = 9;
		public static final int ge = 2;
		public static final int gf = 1;
		public static final int gg = 6;
		public static final int h = 2;
		public static final int h0 = 24;
		public static final int h1 = 76;
		public static final int h2 = 3;
		public static final int h3 = 55;
		public static final int h4 = 107;
		public static final int h5 = 35;
		public static final int h6 = 87;
		public static final int h7 = 30;
		public static final int h8 = 82;
		public static final int ha = 12;
		public static final int hb = 4;
		public static final int hc = 42;
		public static final int hf = 2;
		public static final int hg = 7;
		public static final int i = 3;
		public static final int i0 = 25;
		public static final int i1 = 77;
		public static final int i2 = 4;
		public static final int i3 = 56;
		public static final int i4 = 108;
		public static final int i5 = 36;
		public static final int i6 = 88;
		public static final int i7 = 31;
		public static final int i8 = 83;
		public static final int i9 = 0;
		public static final int ia = 13;
		public static final int ib = 5;
		public static final int ic = 43;
		public static final int id = 0;
		public static final int ie = 0;
		/**
		 * Written if_ because if is a reserved word in Java and cannot be a field name; it holds 3
		 * in the sequence ff = 0 to qf = 11 that numbers array ef, so code that refers to this
		 * position by name must use the trailing underscore.
		 */
		public static final int if_ = 3;
		public static final int ig = 8;
		public static final int j = 4;
		public static final int j0 = 26;
		public static final int j1 = 78;
		public static final int j2 = 5;
		public static final int j3 = 57;
		public static final int j4 = 109;
		public static final int j5 = 37;
		public static final int j6 = 89;
		public static final int j7 = 32;
		public static final int j8 = 84;
		public static final int j9 = 1;
		public static final int ja = 14;
		public static final int jb = 6;
		public static final int jc = 44;
		public static final int jd = 1;
		public static final int je = 1;
		public static final int jf = 4;
		public static final int jg = 9;
		public static final int k = 5;
		public static final int k0 = 27;
		public static final int k1 = 79;
		public static final int k2 = 6;
		public static final int k3 = 58;
		public static final int k4 = 110;
		public static final int k5 = 38;
		public static final int k6 = 90;
		public static final int k7 = 33;
		public static final int k8 = 85;
		public static final int k9 = 2;
		public static final int ka = 15;
		public static final int kb = 7;
		public static final int kc = 45;
		public static final int kd = 2;
		public static final int kf = 5;
		public static final int kg = 10;
		public static final int l = 6;
		public static final int l0 = 28;
		public static final int l1 = 80;
		public static final int l2 = 7;
		public static final int l3 = 59;
		public static final int l4 = 111;
		public static final int l5 = 39;
		public static final int l6 = 91;
		public static final int l7 = 34;
		public static final int l8 = 86;
		public static final int l9 = 3;
		public static final int la = 16;
		public static final int lb = 8;
		public static final int lc = 46;
		public static final int ld = 3;
		public static final int le = 0;
		public static final int lf = 6;
		public static final int lg = 11;
		public static final int m0 = 29;
		public static final int m1 = 81;
		public static final int m2 = 8;
		public static final int m3 = 60;
		public static final int m4 = 112;
		public static final int m5 = 40;
		public static final int m6 = 92;
		public static final int m7 = 35;
		public static final int m8 = 87;
		public static final int m9 = 4;
		public static final int ma = 17;
		public static final int mb = 9;
		public static final int mc = 47;
		public static final int md = 4;
		public static final int me = 1;
		public static final int mf = 7;
		public static final int mg = 12;
		/**
		 * n = 0 opens the ten position fields of array m, n to w, 0 to 9.
		 */
		public static final int n = 0;
		public static final int n0 = 30;
		public static final int n1 = 82;
		public static final int n2 = 9;
		public static final int n3 = 61;
		public static final int n4 = 113;
		public static final int n5 = 41;
		public static final int n6 = 93;
		public static final int n7 = 36;
		public static final int n8 = 88;
		public static final int n9 = 5;
		public static final int na = 18;
		public static final int nb = 10;
		public static final int nc = 48;
		public static final int nd = 5;
		public static final int ne = 2;
		public static final int nf = 8;
		public static final int ng = 13;
		public static final int o = 1;
		public static final int o0 = 31;
		public static final int o1 = 83;
		public static final int o2 = 10;
		public static final int o3 = 62;
		public static final int o4 = 114;
		public static final int o5 = 42;
		public static final int o6 = 94;
		public static final int o7 = 37;
		public static final int o8 = 89;
		public static final int o9 = 6;
		public static final int oa = 19;
		public static final int ob = 11;
		public static final int oc = 49;
		public static final int od = 6;
		public static final int oe = 3;
		public static final int of = 9;
		public static final int p = 2;
		public static final int p0 = 32;
		public static final int p1 = 84;
		public static final int p2 = 11;
		public static final int p3 = 63;
		public static final int p5 = 43;
		public static final int p6 = 95;
		public static final int p7 = 38;
		public static final int p8 = 90;
		public static final int p9 = 7;
		public static final int pa = 20;
		public static final int pb = 12;
		public static final int pc = 50;
		public static final int pd = 7;
		public static final int pe = 4;
		public static final int pf = 10;
		public static final int pg = 0;
		public static final int q = 3;
		public static final int q0 = 33;
		public static final int q1 = 85;
		public static final int q2 = 12;
		public static final int q3 = 64;
		/**
		 * q4 = 0 opens the four position fields of array p4, q4 to t4.
		 */
		public static final int q4 = 0;
		public static final int q5 = 44;
		public static final int q6 = 96;
		public static final int q7 = 39;
		public static final int q8 = 91;
		public static final int q9 = 8;
		public static final int qc = 51;
		public static final int qe = 5;
		public static final int qf = 11;
		public static final int qg = 1;
		public static final int r = 4;
		public static final int r0 = 34;
		public static final int r1 = 86;
		public static final int r2 = 13;
		public static final int r3 = 65;
		public static final int r4 = 1;
		public static final int r5 = 45;
		public static final int r6 = 97;
		public static final int r7 = 40;
		public static final int r8 = 92;
		public static final int r9 = 9;
		/**
		 * rb = 0 opens the 76 position fields of array qb, rb to Oc, 0 to 75.
		 */
		public static final int rb = 0;
		public static final int rc = 52;
		public static final int rd = 0;
		public static final int re = 6;
		public static final int rg = 2;
		public static final int s = 5;
		public static final int s0 = 35;
		public static final int s1 = 87;
		public static final int s2 = 14;
		public static final int s3 = 66;
		public static final int s4 = 2;
		public static final int s5 = 46;
		public static final int s6 = 98;
		public static final int s7 = 41;
		public static final int s8 = 93;
		public static final int s9 = 10;
		public static final int sb = 1;
		public static final int sc = 53;
		public static final int sd = 1;
		public static final int se = 7;
		/**
		 * sf = 0 opens the 11 position fields of array rf, sf to Cf, 0 to 10.
		 */
		public static final int sf = 0;
		public static final int sg = 3;
		public static final int t = 6;
		public static final int t0 = 36;
		public static final int t1 = 88;
		public static final int t2 = 15;
		public static final int t3 = 67;
		public static final int t4 = 3;
		public static final int t5 = 47;
		public static final int t6 = 99;
		public static final int t7 = 42;
		public static final int t8 = 94;
		public static final int t9 = 11;
		public static final int tb = 2;
		public static final int tc = 54;
		public static final int te = 8;
		public static final int tf = 1;
		public static final int tg = 4;
		public static final int u = 7;
		public static final int u0 = 37;
		public static final int u1 = 89;
		public static final int u2 = 16;
		public static final int u3 = 68;
		public static final int u5 = 48;
		public static final int u6 = 100;
		public static final int u7 = 43;
		public static final int u8 = 95;
		public static final int u9 = 12;
		/**
		 * ua = 0 opens the twelve position fields of array ta, ua to Fa.
		 */
		public static final int ua = 0;
		public static final int ub = 3;
		public static final int uc = 55;
		public static final int ud = 0;
		public static final int ue = 9;
		public static final int uf = 2;
		public static final int ug = 5;
		public static final int v = 8;
		public static final int v0 = 38;
		public static final int v1 = 90;
		public static final int v2 = 17;
		public static final int v3 = 69;
		/**
		 * v4 = 0 and w4 = 1 number the two elements of array u4, MiscIds h0 and l3.
		 */
		public static final int v4 = 0;
		public static final int v5 = 49;
		public static final int v6 = 101;
		public static final int v7 = 44;
		public static final int v8 = 96;
		public static final int v9 = 13;
		public static final int va = 1;
		public static final int vb = 4;
		public static final int vc = 56;
		public static final int vd = 1;
		public static final int ve = 10;
		public static final int vf = 3;
		public static final int vg = 6;
		public static final int w = 9;
		public static final int w0 = 39;
		public static final int w1 = 91;
		public static final int w2 = 18;
		public static final int w3 = 70;
		public static final int w4 = 1;
		public static final int w5 = 50;
		public static final int w6 = 102;
		public static final int w7 = 45;
		public static final int w8 = 97;
		public static final int wa = 2;
		public static final int wb = 5;
		public static final int wc = 57;
		public static final int wd = 2;
		public static final int we = 11;
		public static final int wf = 4;
		public static final int wg = 7;
		public static final int x0 = 40;
		public static final int x1 = 92;
		public static final int x2 = 19;
		public static final int x3 = 71;
		public static final int x5 = 51;
		public static final int x6 = 103;
		public static final int x7 = 46;
		public static final int x8 = 98;
		/**
		 * x9 = 0 is the only position field of array w9.
		 */
		public static final int x9 = 0;
		public static final int xa = 3;
		public static final int xb = 6;
		public static final int xc = 58;
		public static final int xd = 3;
		public static final int xe = 12;
		public static final int xf = 5;
		/**
		 * y = 0 opens the ten position fields of array x, y to H, which number MiscIds H to Q in
		 * order.
		 */
		public static final int y = 0;
		public static final int y0 = 41;
		public static final int y1 = 93;
		public static final int y2 = 20;
		public static final int y3 = 72;
		/**
		 * y4 = 0 opens the 108 position fields of array x4, y4 to B6, 0 to 107.
		 */
		public static final int y4 = 0;
		public static final int y5 = 52;
		public static final int y6 = 104;
		public static final int y7 = 47;
		public static final int y8 = 99;
		public static final int ya = 4;
		public static final int yb = 7;
		public static final int yc = 59;
		public static final int yd = 4;
		public static final int ye = 13;
		public static final int yf = 6;
		/**
		 * yg = 0 opens the twelve position fields of array xg, yg to Jg.
		 */
		public static final int yg = 0;
		public static final int z = 1;
		public static final int z0 = 42;
		public static final int z1 = 94;
		public static final int z2 = 21;
		public static final int z3 = 73;
		public static final int z4 = 1;
		public static final int z5 = 53;
		public static final int z6 = 105;
		public static final int z7 = 48;
		public static final int z8 = 100;
		/**
		 * z9 = 0 is the only position field of array y9.
		 */
		public static final int z9 = 0;
		public static final int za = 5;
		public static final int zb = 8;
		public static final int zc = 60;
		public static final int zd = 5;
		public static final int ze = 14;
		public static final int zf = 7;
		public static final int zg = 1;
		/**
		 * Elements are in ascending order, as in every non-empty array of this class. The values
		 * below 2130000000 have no named field anywhere in this file; the last element,
		 * 2130968632, equals MiscIds.b.
		 */
		public static final int[] a = { 16843173, 16843551, 2130968632 };
		/**
		 * Seven consecutive values, 2130968964 to 2130968970; the first six equal MiscIds i to n
		 * and the seventh has no MiscIds field.
		 */
		public static final int[] e = { 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
				2130968970 };
		/**
		 * Five values with no field in this file, then MiscIds h, o, p, q and f5 at positions 5 to
		 * 9.
		 */
		public static final int[] m = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968962, 2130968971,
				2130968972, 2130968973, 2130969924 };
		/**
		 * Equal, element by element, to MiscIds H through Q, so the position fields y to H can be
		 * checked against those ten values.
		 */
		public static final int[] x = { 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999,
				2130969000, 2130969001, 2130969002, 2130969003 };
		/**
		 * 124 ascending values numbered by J to c2. The first 27 have no named field in this file;
		 * from position 27 on, every element equals some MiscIds field, for example position 43 is
		 * MiscIds.M0.
		 */
		public static final int[] I = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
				16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
				16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
				2130968980, 2130968981, 2130968987, 2130968988, 2130968989, 2130969004, 2130969017, 2130969018,
				2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050,
				2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059,
				2130969060, 2130969061, 2130969062, 2130969064, 2130969074, 2130969075, 2130969076, 2130969077,
				2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
				2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
				2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
				2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109,
				2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
				2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
				2130969126, 2130969127, 2130969128, 2130969129, 2130969131, 2130969157, 2130969158, 2130969172,
				2130969179, 2130969181, 2130969182, 2130969183, 2130969184, 2130969230, 2130969232, 2130969234,
				2130969243 };
		public static final int[] d2 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
				16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
				16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968987,
				2130968988, 2130968989, 2130969004, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010,
				2130969014, 2130969017, 2130969018, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
				2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
				2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969072, 2130969074,
				2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082,
				2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
				2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,
				2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
				2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114,
				2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
				2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130,
				2130969131 };
		/**
		 * Four values equal to MiscIds q3 to t3, numbered q4 to t4.
		 */
		public static final int[] p4 = { 2130969185, 2130969186, 2130969187, 2130969188 };
		/**
		 * Two values, MiscIds h0 and l3, numbered v4 and w4.
		 */
		public static final int[] u4 = { 2130969020, 2130969180 };
		/**
		 * 108 values numbered by y4 to B6. Positions 0 to 33 hold the same values as array I, but
		 * position 34 differs (2130969042 here, 2130969018 in I), so from there on a position
		 * field of one array points at a different attribute in the other.
		 */
		public static final int[] x4 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
				16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
				16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
				2130968980, 2130968981, 2130968987, 2130968988, 2130968989, 2130969004, 2130969017, 2130969042,
				2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
				2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059, 2130969060,
				2130969061, 2130969062, 2130969064, 2130969074, 2130969075, 2130969076, 2130969080, 2130969084,
				2130969085, 2130969086, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
				2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969103, 2130969108,
				2130969109, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
				2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126,
				2130969127, 2130969128, 2130969129, 2130969131, 2130969157, 2130969158, 2130969159, 2130969172,
				2130969179, 2130969181, 2130969182, 2130969183, 2130969184, 2130969230, 2130969232, 2130969234,
				2130969243 };
		public static final int[] C6 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
				16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
				16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
				16843770, 16843840, 2130968980, 2130968981, 2130968987, 2130968988, 2130968989, 2130969004,
				2130969013, 2130969017, 2130969018, 2130969038, 2130969042, 2130969044, 2130969045, 2130969046,
				2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054,
				2130969055, 2130969056, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064,
				2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
				2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
				2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,
				2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
				2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114,
				2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
				2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969131, 2130969157,
				2130969158, 2130969172, 2130969179, 2130969181, 2130969184, 2130969232, 2130969234 };
		/**
		 * Eleven values: MiscIds x, then m0 to u0, then u2, numbered W8 to g9.
		 */
		public static final int[] V8 = { 2130968984, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029,
				2130969030, 2130969031, 2130969032, 2130969033, 2130969137 };
		/**
		 * Fourteen values numbered i9 to v9, starting with MiscIds.s and ending with 2130969244.
		 */
		public static final int[] h9 = { 2130968979, 2130968990, 2130968993, 2130969021, 2130969022, 2130969067,
				2130969068, 2130969069, 2130969070, 2130969171, 2130969194, 2130969195, 2130969196, 2130969244 };
		/**
		 * A single value, MiscIds.b0, at position x9 = 0.
		 */
		public static final int[] w9 = { 2130969014 };
		/**
		 * A single value, MiscIds.r, at position z9 = 0.
		 */
		public static final int[] y9 = { 2130968977 };
		/**
		 * Nineteen values numbered B9 to T9: the ten values 16843551 to 16843560, two more below
		 * 2130000000, then seven MiscIds values.
		 */
		public static final int[] A9 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
				16843558, 16843559, 16843560, 16843770, 16843840, 2130969024, 2130969063, 2130969157, 2130969159,
				2130969230, 2130969232, 2130969234 };
		/**
		 * Twenty-one values numbered V9 to pa. The first 16 equal the first 16 of array Ga, but
		 * position 16 here is 2130969246 (numbered la) while in Ga it is 2130969245 (numbered Xa),
		 * so the two arrays cannot share position fields past 15.
		 */
		public static final int[] U9 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
				16843560, 16843770, 16843840, 2130969024, 2130969063, 2130969157, 2130969159, 2130969232,
				2130969234, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250 };
		/**
		 * Each new int[0] creates its own zero-length array, so qa, ra and sa are three separate
		 * objects, and with no elements they get no position fields.
		 */
		public static final int[] qa = new int[0];
		public static final int[] ra = new int[0];
		public static final int[] sa = new int[0];
		/**
		 * Twelve values numbered ua to Fa, all equal to MiscIds fields, for example element 0 is
		 * MiscIds.l0.
		 */
		public static final int[] ta = { 2130969024, 2130969042, 2130969063, 2130969071, 2130969159, 2130969172,
				2130969174, 2130969175, 2130969176, 2130969177, 2130969202, 2130969232 };
		/**
		 * Twenty-one values numbered Ha to bb; see U9 above for where the two differ.
		 */
		public static final int[] Ga = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
				16843560, 16843770, 16843840, 2130969024, 2130969063, 2130969157, 2130969159, 2130969232,
				2130969234, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249 };
		/**
		 * Thirteen values numbered db to pb, starting with 2130969063 and ending with 2130969242.
		 */
		public static final int[] cb = { 2130969063, 2130969159, 2130969160, 2130969161, 2130969164, 2130969166,
				2130969167, 2130969235, 2130969236, 2130969237, 2130969240, 2130969241, 2130969242 };
		/**
		 * 76 values numbered rb to Oc; nine have no named field in this file and the rest equal
		 * MiscIds fields from A onward.
		 */
		public static final int[] qb = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
				16843701, 16843702, 2130968987, 2130968988, 2130968989, 2130969004, 2130969017, 2130969018,
				2130969064, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
				2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088,
				2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
				2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
				2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
				2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
				2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
				2130969131, 2130969134, 2130969136, 2130969138, 2130969139 };
		/**
		 * Six consecutive values equal to MiscIds x2 to C2, numbered Qc to Vc.
		 */
		public static final int[] Pc = { 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145 };
		/**
		 * Ten values numbered Xc to gd, starting with MiscIds t and u (2130968980, 981).
		 */
		public static final int[] Wc = { 2130968980, 2130968981, 2130969042, 2130969156, 2130969158, 2130969172,
				2130969182, 2130969183, 2130969184, 2130969232 };
		/**
		 * Eight consecutive values equal to MiscIds E2 to L2, numbered id to pd.
		 */
		public static final int[] hd = { 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
				2130969153, 2130969154 };
		/**
		 * Two values, MiscIds W2 and Z2, numbered rd and sd.
		 */
		public static final int[] qd = { 2130969165, 2130969168 };
		/**
		 * Twenty-five values numbered ud to Sd; position 9 (Dd) holds MiscIds.E.
		 */
		public static final int[] td = { 16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108,
				16843692, 16844085, 2130968991, 2130968992, 2130969197, 2130969213, 2130969214, 2130969215,
				2130969216, 2130969217, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224,
				2130969225, 2130969226 };
		/**
		 * Six values numbered Ud to Zd, all equal to MiscIds fields, starting with MiscIds.v.
		 */
		public static final int[] Td = { 2130968982, 2130969023, 2130969072, 2130969146, 2130969157, 2130969201 };
		/**
		 * Two values, MiscIds v0 and i1, numbered be and ce.
		 */
		public static final int[] ae = { 2130969034, 2130969073 };
		/**
		 * Three consecutive values equal to MiscIds P3 to R3, numbered ee to ge.
		 */
		public static final int[] de = { 2130969210, 2130969211, 2130969212 };
		/**
		 * Two values, MiscIds Z and O3, numbered ie and je.
		 */
		public static final int[] he = { 2130969012, 2130969209 };
		/**
		 * Nineteen values numbered le to De, starting with MiscIds.y (2130968985).
		 */
		public static final int[] ke = { 2130968985, 2130969039, 2130969040, 2130969041, 2130969132, 2130969133,
				2130969135, 2130969162, 2130969163, 2130969170, 2130969193, 2130969203, 2130969204, 2130969205,
				2130969206, 2130969207, 2130969227, 2130969228, 2130969229 };
		/**
		 * Five values numbered Fe to Je; the first two have no named field in this file.
		 */
		public static final int[] Ee = { 16842972, 16843551, 2130969108, 2130969157, 2130969243 };
		/**
		 * Two values numbered Le and Me; element 1 is MiscIds.g0, the same id that array Df holds
		 * at position 0.
		 */
		public static final int[] Ke = { 16842960, 2130969019 };
		/**
		 * A single value, MiscIds.w0, at position Oe = 0.
		 */
		public static final int[] Ne = { 2130969035 };
		/**
		 * Fourteen values numbered Qe to df; the nine below 2130000000 come first because of the
		 * ascending order, so MiscIds.E lands at position 9.
		 */
		public static final int[] Pe = { 16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107,
				16843108, 16843692, 2130968991, 2130968992, 2130969218, 2130969219, 2130969220 };
		/**
		 * Twelve values numbered ff to qf, including if_ at position 3; only the last, 2130969230,
		 * falls in the MiscIds range.
		 */
		public static final int[] ef = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
				16843559, 16843560, 16843770, 16843840, 2130969230 };
		/**
		 * Eleven values numbered sf to Cf; element 1 is MiscIds.z (2130968986).
		 */
		public static final int[] rf = { 16842960, 2130968986, 2130969015, 2130969016, 2130969043, 2130969073,
				2130969155, 2130969172, 2130969208, 2130969231, 2130969233 };
		/**
		 * Five values numbered Ef to If: MiscIds g0 and then u3 to x3.
		 */
		public static final int[] Df = { 2130969019, 2130969189, 2130969190, 2130969191, 2130969192 };
		/**
		 * Fifteen values numbered Kf to Yf; like rf and Ke, it opens with 16842960.
		 */
		public static final int[] Jf = { 16842960, 2130969011, 2130969043, 2130969065, 2130969066, 2130969155,
				2130969159, 2130969169, 2130969172, 2130969198, 2130969199, 2130969200, 2130969231, 2130969238,
				2130969239 };
		/**
		 * Fourteen values, MiscIds E4 to H4 and J4 to S4, numbered ag to ng; I4 is missing from
		 * this array and sits in og instead.
		 */
		public static final int[] Zf = { 2130969251, 2130969252, 2130969253, 2130969254, 2130969256, 2130969257,
				2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265 };
		/**
		 * Eight values, MiscIds I4 and then T4 to Z4, numbered pg to wg.
		 */
		public static final int[] og = { 2130969255, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
				2130969271, 2130969272 };
		/**
		 * Twelve values numbered yg to Jg, all below 2130000000, so none of them has a named field
		 * in this file.
		 */
		public static final int[] xg = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
				16843275, 16844048, 16844049, 16844050, 16844051 };
		/**
		 * Two values numbered Lg and Mg; its first value, 16843173, is also element 0 of array a.
		 */
		public static final int[] Kg = { 16843173, 16844052 };
		/**
		 * Twelve values numbered Og to Zg: three with no named field, MiscIds c to g, then MiscIds
		 * a5, c5, d5 and e5.
		 */
		public static final int[] Ng = { 16842948, 16842987, 16842993, 2130968935, 2130968936, 2130968937,
				2130968938, 2130968939, 2130969452, 2130969705, 2130969759, 2130969765 };

		/**
		 * Like the other holders, an empty private constructor. Reading an int field here does not
		 * initialize the class, but the first read of any array field does, and that one
		 * initialization builds every array above.
		 */
		private StyleableIds() {
		}
	}

	/**
	 * Dimension ids form four groups: a to g (2131165273 to 279), h to j (403 to 405), k to b2
	 * (407 to 554), c2 to e2 (668 to 670) and f2 to t2 (903 to 917). The pinned
	 * game_sdk_dialog_padding_large = 2131165320 lies in the jump after g.
	 */
	public static final class DimenIds {
		/**
		 * a to g are seven consecutive values, 2131165273 to 279.
		 */
		public static final int a = 2131165273;
		public static final int b = 2131165274;
		public static final int c = 2131165275;
		public static final int d = 2131165276;
		public static final int e = 2131165277;
		public static final int f = 2131165278;
		public static final int g = 2131165279;
		/**
		 * h = 2131165403 jumps 124 above g; the pinned dimension at 2131165320 falls inside that
		 * jump, so it does not equal any letter field.
		 */
		public static final int h = 2131165403;
		public static final int i = 2131165404;
		public static final int j = 2131165405;
		/**
		 * k = 2131165407 skips 406, so k is j + 2; from k onward the values rise by one per field
		 * up to b2.
		 */
		public static final int k = 2131165407;
		public static final int l = 2131165408;
		public static final int m = 2131165409;
		public static final int n = 2131165410;
		public static final int o = 2131165411;
		public static final int p = 2131165412;
		public static final int q = 2131165413;
		public static final int r = 2131165414;
		public static final int s = 2131165415;
		public static final int t = 2131165416;
		public static final int u = 2131165417;
		public static final int v = 2131165418;
		public static final int w = 2131165419;
		public static final int x = 2131165420;
		public static final int y = 2131165421;
		public static final int z = 2131165422;
		public static final int A = 2131165423;
		public static final int B = 2131165424;
		public static final int C = 2131165425;
		public static final int D = 2131165426;
		public static final int E = 2131165427;
		public static final int F = 2131165428;
		public static final int G = 2131165429;
		public static final int H = 2131165430;
		public static final int I = 2131165431;
		public static final int J = 2131165432;
		public static final int K = 2131165433;
		public static final int L = 2131165434;
		public static final int M = 2131165435;
		public static final int N = 2131165436;
		public static final int O = 2131165437;
		public static final int P = 2131165438;
		public static final int Q = 2131165439;
		public static final int R = 2131165440;
		public static final int S = 2131165441;
		public static final int T = 2131165442;
		public static final int U = 2131165443;
		public static final int V = 2131165444;
		public static final int W = 2131165445;
		public static final int X = 2131165446;
		public static final int Y = 2131165447;
		public static final int Z = 2131165448;
		public static final int a0 = 2131165449;
		public static final int b0 = 2131165450;
		public static final int c0 = 2131165451;
		public static final int d0 = 2131165452;
		public static final int e0 = 2131165453;
		public static final int f0 = 2131165454;
		public static final int g0 = 2131165455;
		public static final int h0 = 2131165456;
		public static final int i0 = 2131165457;
		public static final int j0 = 2131165458;
		public static final int k0 = 2131165459;
		public static final int l0 = 2131165460;
		public static final int m0 = 2131165461;
		public static final int n0 = 2131165462;
		public static final int o0 = 2131165463;
		public static final int p0 = 2131165464;
		public static final int q0 = 2131165465;
		public static final int r0 = 2131165466;
		public static final int s0 = 2131165467;
		public static final int t0 = 2131165468;
		public static final int u0 = 2131165469;
		public static final int v0 = 2131165470;
		public static final int w0 = 2131165471;
		public static final int x0 = 2131165472;
		public static final int y0 = 2131165473;
		public static final int z0 = 2131165474;
		public static final int A0 = 2131165475;
		public static final int B0 = 2131165476;
		public static final int C0 = 2131165477;
		public static final int D0 = 2131165478;
		public static final int E0 = 2131165479;
		public static final int F0 = 2131165480;
		public static final int G0 = 2131165481;
		public static final int H0 = 2131165482;
		public static final int I0 = 2131165483;
		public static final int J0 = 2131165484;
		public static final int K0 = 2131165485;
		public static final int L0 = 2131165486;
		public static final int M0 = 2131165487;
		public static final int N0 = 2131165488;
		public static final int O0 = 2131165489;
		public static final int P0 = 2131165490;
		public static final int Q0 = 2131165491;
		public static final int R0 = 2131165492;
		public static final int S0 = 2131165493;
		public static final int T0 = 2131165494;
		public static final int U0 = 2131165495;
		public static final int V0 = 2131165496;
		public static final int W0 = 2131165497;
		public static final int X0 = 2131165498;
		public static final int Y0 = 2131165499;
		public static final int Z0 = 2131165500;
		public static final int a1 = 2131165501;
		public static final int b1 = 2131165502;
		public static final int c1 = 2131165503;
		public static final int d1 = 2131165504;
		public static final int e1 = 2131165505;
		public static final int f1 = 2131165506;
		public static final int g1 = 2131165507;
		public static final int h1 = 2131165508;
		public static final int i1 = 2131165509;
		public static final int j1 = 2131165510;
		public static final int k1 = 2131165511;
		public static final int l1 = 2131165512;
		public static final int m1 = 2131165513;
		public static final int n1 = 2131165514;
		public static final int o1 = 2131165515;
		public static final int p1 = 2131165516;
		public static final int q1 = 2131165517;
		public static final int r1 = 2131165518;
		public static final int s1 = 2131165519;
		public static final int t1 = 2131165520;
		public static final int u1 = 2131165521;
		public static final int v1 = 2131165522;
		public static final int w1 = 2131165523;
		public static final int x1 = 2131165524;
		public static final int y1 = 2131165525;
		public static final int z1 = 2131165526;
		public static final int A1 = 2131165527;
		public static final int B1 = 2131165528;
		public static final int C1 = 2131165529;
		public static final int D1 = 2131165530;
		public static final int E1 = 2131165531;
		public static final int F1 = 2131165532;
		public static final int G1 = 2131165533;
		public static final int H1 = 2131165534;
		public static final int I1 = 2131165535;
		public static final int J1 = 2131165536;
		public static final int K1 = 2131165537;
		public static final int L1 = 2131165538;
		public static final int M1 = 2131165539;
		public static final int N1 = 2131165540;
		public static final int O1 = 2131165541;
		public static final int P1 = 2131165542;
		public static final int Q1 = 2131165543;
		public static final int R1 = 2131165544;
		public static final int S1 = 2131165545;
		public static final int T1 = 2131165546;
		public static final int U1 = 2131165547;
		public static final int V1 = 2131165548;
		public static final int W1 = 2131165549;
		public static final int X1 = 2131165550;
		public static final int Y1 = 2131165551;
		public static final int Z1 = 2131165552;
		public static final int a2 = 2131165553;
		/**
		 * b2 = 2131165554 closes the run from k: 16 + 26 + 52 + 52 + 2 = 148 fields for 554 − 407
		 * + 1 = 148 values.
		 */
		public static final int b2 = 2131165554;
		/**
		 * c2, d2 and e2 are 2131165668 to 670, three consecutive values after a jump of 114.
		 */
		public static final int c2 = 2131165668;
		public static final int d2 = 2131165669;
		public static final int e2 = 2131165670;
		/**
		 * f2 to t2 are the fifteen consecutive values 2131165903 to 917, the highest dimension
		 * ids.
		 */
		public static final int f2 = 2131165903;
		public static final int g2 = 2131165904;
		public static final int h2 = 2131165905;
		public static final int i2 = 2131165906;
		public static final int j2 = 2131165907;
		public static final int k2 = 2131165908;
		public static final int l2 = 2131165909;
		public static final int m2 = 2131165910;
		public static final int n2 = 2131165911;
		public static final int o2 = 2131165912;
		public static final int p2 = 2131165913;
		public static final int q2 = 2131165914;
		public static final int r2 = 2131165915;
		public static final int s2 = 2131165916;
		public static final int t2 = 2131165917;
		
		/** Descriptive names, pinned to these ids by res/values/public.xml. */
		public static final int game_sdk_dialog_padding_large = 2131165320;
		
		private DimenIds() {}
	}

	/**
	 * View ids do not form long unbroken runs; many neighboring fields differ by two or more, so a
	 * field's value cannot be worked out from its name. The twelve pinned view fields hold the
	 * consecutive values 2131361879 to 890, all inside the jump between O (843) and P
	 * (2131362005).
	 */
	public static final class ViewIds {
		/**
		 * a = 2131361798 and b = 2131361800 already skip 799, and later fields skip values often,
		 * so the letter order only says which value is larger.
		 */
		public static final int a = 2131361798;
		public static final int b = 2131361800;
		public static final int c = 2131361801;
		public static final int d = 2131361802;
		public static final int e = 2131361806;
		public static final int f = 2131361807;
		public static final int g = 2131361808;
		public static final int h = 2131361809;
		public static final int i = 2131361810;
		public static final int j = 2131361811;
		public static final int k = 2131361812;
		public static final int l = 2131361813;
		public static final int m = 2131361814;
		public static final int n = 2131361815;
		public static final int o = 2131361816;
		public static final int p = 2131361817;
		public static final int q = 2131361818;
		public static final int r = 2131361819;
		public static final int s = 2131361820;
		public static final int t = 2131361821;
		public static final int u = 2131361822;
		public static final int v = 2131361823;
		public static final int w = 2131361824;
		public static final int x = 2131361825;
		public static final int y = 2131361826;
		public static final int z = 2131361827;
		public static final int A = 2131361828;
		public static final int B = 2131361829;
		public static final int C = 2131361830;
		public static final int D = 2131361831;
		public static final int E = 2131361832;
		public static final int F = 2131361833;
		public static final int G = 2131361834;
		public static final int H = 2131361835;
		public static final int I = 2131361836;
		public static final int J = 2131361837;
		public static final int K = 2131361838;
		public static final int L = 2131361839;
		public static final int M = 2131361841;
		public static final int N = 2131361842;
		public static final int O = 2131361843;
		/**
		 * P = 2131362005 jumps 162 above O = 2131361843; the pinned block at 879 to 890 sits
		 * inside this jump.
		 */
		public static final int P = 2131362005;
		public static final int Q = 2131362008;
		public static final int R = 2131362010;
		public static final int S = 2131362011;
		public static final int T = 2131362012;
		public static final int U = 2131362013;
		public static final int V = 2131362014;
		public static final int W = 2131362016;
		public static final int X = 2131362017;
		public static final int Y = 2131362018;
		public static final int Z = 2131362019;
		public static final int a0 = 2131362020;
		public static final int b0 = 2131362021;
		public static final int c0 = 2131362025;
		public static final int d0 = 2131362028;
		public static final int e0 = 2131362030;
		public static final int f0 = 2131362032;
		public static final int g0 = 2131362033;
		public static final int h0 = 2131362034;
		public static final int i0 = 2131362043;
		public static final int j0 = 2131362044;
		public static final int k0 = 2131362045;
		public static final int l0 = 2131362046;
		public static final int m0 = 2131362047;
		public static final int n0 = 2131362048;
		public static final int o0 = 2131362049;
		public static final int p0 = 2131362050;
		public static final int q0 = 2131362051;
		public static final int r0 = 2131362052;
		public static final int s0 = 2131362053;
		public static final int t0 = 2131362054;
		public static final int u0 = 2131362055;
		public static final int v0 = 2131362058;
		public static final int w0 = 2131362059;
		public static final int x0 = 2131362062;
		public static final int y0 = 2131362063;
		public static final int z0 = 2131362064;
		public static final int A0 = 2131362067;
		public static final int B0 = 2131362068;
		public static final int C0 = 2131362071;
		public static final int D0 = 2131362072;
		public static final int E0 = 2131362082;
		public static final int F0 = 2131362083;
		public static final int G0 = 2131362084;
		public static final int H0 = 2131362088;
		public static final int I0 = 2131362089;
		public static final int J0 = 2131362091;
		public static final int K0 = 2131362093;
		public static final int L0 = 2131362094;
		public static final int M0 = 2131362101;
		public static final int N0 = 2131362103;
		public static final int O0 = 2131362105;
		public static final int P0 = 2131362107;
		public static final int Q0 = 2131362108;
		public static final int R0 = 2131362109;
		public static final int S0 = 2131362114;
		public static final int T0 = 2131362115;
		public static final int U0 = 2131362118;
		public static final int V0 = 2131362120;
		public static final int W0 = 2131362127;
		public static final int X0 = 2131362139;
		public static final int Y0 = 2131362140;
		public static final int Z0 = 2131362141;
		public static final int a1 = 2131362142;
		public static final int b1 = 2131362143;
		public static final int c1 = 2131362144;
		public static final int d1 = 2131362145;
		public static final int e1 = 2131362146;
		public static final int f1 = 2131362148;
		public static final int g1 = 2131362149;
		public static final int h1 = 2131362150;
		public static final int i1 = 2131362151;
		public static final int j1 = 2131362154;
		public static final int k1 = 2131362227;
		public static final int l1 = 2131362228;
		public static final int m1 = 2131362230;
		public static final int n1 = 2131362233;
		public static final int o1 = 2131362234;
		public static final int p1 = 2131362235;
		public static final int q1 = 2131362236;
		public static final int r1 = 2131362237;
		public static final int s1 = 2131362238;
		public static final int t1 = 2131362240;
		public static final int u1 = 2131362241;
		public static final int v1 = 2131362242;
		public static final int w1 = 2131362249;
		public static final int x1 = 2131362258;
		public static final int y1 = 2131362277;
		public static final int z1 = 2131362278;
		public static final int A1 = 2131362282;
		public static final int B1 = 2131362283;
		public static final int C1 = 2131362285;
		public static final int D1 = 2131362286;
		public static final int E1 = 2131362289;
		public static final int F1 = 2131362291;
		public static final int G1 = 2131362292;
		public static final int H1 = 2131362293;
		public static final int I1 = 2131362294;
		public static final int J1 = 2131362295;
		public static final int K1 = 2131362296;
		public static final int L1 = 2131362298;
		public static final int M1 = 2131362299;
		public static final int N1 = 2131362300;
		public static final int O1 = 2131362301;
		public static final int P1 = 2131362302;
		public static final int Q1 = 2131362303;
		public static final int R1 = 2131362304;
		public static final int S1 = 2131362307;
		public static final int T1 = 2131362308;
		public static final int U1 = 2131362309;
		public static final int V1 = 2131362310;
		public static final int W1 = 2131362312;
		public static final int X1 = 2131362313;
		public static final int Y1 = 2131362316;
		public static final int Z1 = 2131362317;
		public static final int a2 = 2131362318;
		public static final int b2 = 2131362319;
		public static final int c2 = 2131362320;
		public static final int d2 = 2131362323;
		public static final int e2 = 2131362325;
		public static final int f2 = 2131362326;
		public static final int g2 = 2131362327;
		public static final int h2 = 2131362328;
		public static final int i2 = 2131362329;
		public static final int j2 = 2131362330;
		public static final int k2 = 2131362334;
		public static final int l2 = 2131362335;
		public static final int m2 = 2131362358;
		public static final int n2 = 2131362366;
		public static final int o2 = 2131362397;
		public static final int p2 = 2131362398;
		public static final int q2 = 2131362399;
		public static final int r2 = 2131362400;
		public static final int s2 = 2131362404;
		public static final int t2 = 2131362405;
		public static final int u2 = 2131362406;
		public static final int v2 = 2131362407;
		public static final int w2 = 2131362409;
		public static final int x2 = 2131362412;
		public static final int y2 = 2131362413;
		public static final int z2 = 2131362421;
		public static final int A2 = 2131362422;
		public static final int B2 = 2131362424;
		public static final int C2 = 2131362426;
		public static final int D2 = 2131362428;
		public static final int E2 = 2131362429;
		public static final int F2 = 2131362431;
		public static final int G2 = 2131362433;
		public static final int H2 = 2131362434;
		public static final int I2 = 2131362435;
		public static final int J2 = 2131362436;
		public static final int K2 = 2131362441;
		public static final int L2 = 2131362442;
		public static final int M2 = 2131362444;
		public static final int N2 = 2131362447;
		public static final int O2 = 2131362448;
		public static final int P2 = 2131362452;
		public static final int Q2 = 2131362453;
		public static final int R2 = 2131362454;
		public static final int S2 = 2131362457;
		public static final int T2 = 2131362464;
		public static final int U2 = 2131362465;
		public static final int V2 = 2131362466;
		public static final int W2 = 2131362468;
		public static final int X2 = 2131362482;
		public static final int Y2 = 2131362483;
		public static final int Z2 = 2131362488;
		public static final int a3 = 2131362490;
		public static final int b3 = 2131362500;
		public static final int c3 = 2131362501;
		public static final int d3 = 2131362502;
		public static final int e3 = 2131362505;
		public static final int f3 = 2131362507;
		public static final int g3 = 2131362508;
		public static final int h3 = 2131362509;
		public static final int i3 = 2131362510;
		public static final int j3 = 2131362514;
		public static final int k3 = 2131362515;
		public static final int l3 = 2131362516;
		public static final int m3 = 2131362518;
		public static final int n3 = 2131362519;
		public static final int o3 = 2131362520;
		public static final int p3 = 2131362522;
		public static final int q3 = 2131362529;
		public static final int r3 = 2131362530;
		public static final int s3 = 2131362531;
		public static final int t3 = 2131362532;
		public static final int u3 = 2131362536;
		public static final int v3 = 2131362538;
		public static final int w3 = 2131362539;
		public static final int x3 = 2131362540;
		public static final int y3 = 2131362546;
		public static final int z3 = 2131362547;
		public static final int A3 = 2131362556;
		public static final int B3 = 2131362568;
		public static final int C3 = 2131362569;
		public static final int D3 = 2131362571;
		public static final int E3 = 2131362572;
		public static final int F3 = 2131362573;
		public static final int G3 = 2131362574;
		public static final int H3 = 2131362575;
		public static final int I3 = 2131362576;
		public static final int J3 = 2131362577;
		public static final int K3 = 2131362579;
		public static final int L3 = 2131362580;
		public static final int M3 = 2131362581;
		public static final int N3 = 2131362582;
		public static final int O3 = 2131362584;
		public static final int P3 = 2131362589;
		public static final int Q3 = 2131362590;
		public static final int R3 = 2131362591;
		public static final int S3 = 2131362592;
		public static final int T3 = 2131362593;
		public static final int U3 = 2131362594;
		public static final int V3 = 2131362595;
		public static final int W3 = 2131362596;
		public static final int X3 = 2131362597;
		public static final int Y3 = 2131362598;
		public static final int Z3 = 2131362599;
		public static final int a4 = 2131362601;
		public static final int b4 = 2131362602;
		public static final int c4 = 2131362603;
		public static final int d4 = 2131362604;
		public static final int e4 = 2131362605;
		public static final int f4 = 2131362606;
		public static final int g4 = 2131362607;
		public static final int h4 = 2131362608;
		public static final int i4 = 2131362609;
		public static final int j4 = 2131362610;
		public static final int k4 = 2131362611;
		public static final int l4 = 2131362612;
		public static final int m4 = 2131362613;
		public static final int n4 = 2131362614;
		public static final int o4 = 2131362615;
		public static final int p4 = 2131362616;
		public static final int q4 = 2131362617;
		public static final int r4 = 2131362618;
		public static final int s4 = 2131362619;
		/**
		 * t4 = 2131362699 jumps 80 above s4 = 2131362619; from there to L4 the values again rise
		 * with small skips.
		 */
		public static final int t4 = 2131362699;
		public static final int u4 = 2131362700;
		public static final int v4 = 2131362701;
		public static final int w4 = 2131362702;
		public static final int x4 = 2131362704;
		public static final int y4 = 2131362706;
		public static final int z4 = 2131362707;
		public static final int A4 = 2131362710;
		public static final int B4 = 2131362712;
		public static final int C4 = 2131362713;
		public static final int D4 = 2131362714;
		public static final int E4 = 2131362715;
		public static final int F4 = 2131362716;
		public static final int G4 = 2131362717;
		public static final int H4 = 2131362721;
		public static final int I4 = 2131362723;
		public static final int J4 = 2131362724;
		public static final int K4 = 2131362725;
		/**
		 * L4 = 2131362726 is the highest view id.
		 */
		public static final int L4 = 2131362726;
		
		/** Descriptive names, pinned to these ids by res/values/public.xml. */
		public static final int layout_title = 2131361879;
		/**
		 * The pinned fields take 2131361879 to 890 in the order they are declared, layout_title
		 * first, each one above the previous, so a pinned view id added at 891 would continue the
		 * block.
		 */
		public static final int game_sdk_hwdialogpattern_title = 2131361880;
		public static final int iv_cancel = 2131361881;
		public static final int tv_message = 2131361882;
		public static final int btn_single_confirm = 2131361883;
		public static final int scrollview = 2131361884;
		public static final int webView = 2131361885;
		public static final int tvTitle = 2131361886;
		public static final int tvNetTip = 2131361887;
		public static final int ivBack = 2131361888;
		public static final int progressBar = 2131361889;
		public static final int webViewContent = 2131361890;
		
		/**
		 * Empty private constructor, as in every holder; the pinned fields above are constants
		 * exactly like the letter fields.
		 */
		private ViewIds() {}
	}

	/**
	 * Drawable ids a to t1 are the 124 consecutive values 2131230901 to 2131231024 (26 + 26 + 52 +
	 * 20 fields), so any field in that range equals a plus its place in the name sequence.
	 */
	public static final class DrawableIds {
		public static final int a = 2131230901;
		public static final int b = 2131230902;
		public static final int c = 2131230903;
		public static final int d = 2131230904;
		public static final int e = 2131230905;
		public static final int f = 2131230906;
		public static final int g = 2131230907;
		public static final int h = 2131230908;
		public static final int i = 2131230909;
		public static final int j = 2131230910;
		public static final int k = 2131230911;
		public static final int l = 2131230912;
		public static final int m = 2131230913;
		public static final int n = 2131230914;
		public static final int o = 2131230915;
		public static final int p = 2131230916;
		public static final int q = 2131230917;
		public static final int r = 2131230918;
		public static final int s = 2131230919;
		public static final int t = 2131230920;
		public static final int u = 2131230921;
		public static final int v = 2131230922;
		public static final int w = 2131230923;
		public static final int x = 2131230924;
		public static final int y = 2131230925;
		public static final int z = 2131230926;
		public static final int A = 2131230927;
		public static final int B = 2131230928;
		public static final int C = 2131230929;
		public static final int D = 2131230930;
		public static final int E = 2131230931;
		public static final int F = 2131230932;
		public static final int G = 2131230933;
		public static final int H = 2131230934;
		public static final int I = 2131230935;
		public static final int J = 2131230936;
		public static final int K = 2131230937;
		public static final int L = 2131230938;
		public static final int M = 2131230939;
		public static final int N = 2131230940;
		public static final int O = 2131230941;
		public static final int P = 2131230942;
		public static final int Q = 2131230943;
		public static final int R = 2131230944;
		public static final int S = 2131230945;
		public static final int T = 2131230946;
		public static final int U = 2131230947;
		public static final int V = 2131230948;
		public static final int W = 2131230949;
		public static final int X = 2131230950;
		public static final int Y = 2131230951;
		public static final int Z = 2131230952;
		public static final int a0 = 2131230953;
		public static final int b0 = 2131230954;
		public static final int c0 = 2131230955;
		public static final int d0 = 2131230956;
		public static final int e0 = 2131230957;
		public static final int f0 = 2131230958;
		public static final int g0 = 2131230959;
		public static final int h0 = 2131230960;
		public static final int i0 = 2131230961;
		public static final int j0 = 2131230962;
		public static final int k0 = 2131230963;
		public static final int l0 = 2131230964;
		public static final int m0 = 2131230965;
		public static final int n0 = 2131230966;
		public static final int o0 = 2131230967;
		public static final int p0 = 2131230968;
		public static final int q0 = 2131230969;
		public static final int r0 = 2131230970;
		public static final int s0 = 2131230971;
		public static final int t0 = 2131230972;
		public static final int u0 = 2131230973;
		public static final int v0 = 2131230974;
		public static final int w0 = 2131230975;
		public static final int x0 = 2131230976;
		public static final int y0 = 2131230977;
		public static final int z0 = 2131230978;
		public static final int A0 = 2131230979;
		public static final int B0 = 2131230980;
		public static final int C0 = 2131230981;
		public static final int D0 = 2131230982;
		public static final int E0 = 2131230983;
		public static final int F0 = 2131230984;
		public static final int G0 = 2131230985;
		public static final int H0 = 2131230986;
		public static final int I0 = 2131230987;
		public static final int J0 = 2131230988;
		public static final int K0 = 2131230989;
		public static final int L0 = 2131230990;
		public static final int M0 = 2131230991;
		public static final int N0 = 2131230992;
		public static final int O0 = 2131230993;
		public static final int P0 = 2131230994;
		public static final int Q0 = 2131230995;
		public static final int R0 = 2131230996;
		public static final int S0 = 2131230997;
		public static final int T0 = 2131230998;
		public static final int U0 = 2131230999;
		public static final int V0 = 2131231000;
		public static final int W0 = 2131231001;
		public static final int X0 = 2131231002;
		public static final int Y0 = 2131231003;
		public static final int Z0 = 2131231004;
		public static final int a1 = 2131231005;
		public static final int b1 = 2131231006;
		public static final int c1 = 2131231007;
		public static final int d1 = 2131231008;
		public static final int e1 = 2131231009;
		public static final int f1 = 2131231010;
		public static final int g1 = 2131231011;
		public static final int h1 = 2131231012;
		public static final int i1 = 2131231013;
		public static final int j1 = 2131231014;
		public static final int k1 = 2131231015;
		public static final int l1 = 2131231016;
		public static final int m1 = 2131231017;
		public static final int n1 = 2131231018;
		public static final int o1 = 2131231019;
		public static final int p1 = 2131231020;
		public static final int q1 = 2131231021;
		public static final int r1 = 2131231022;
		public static final int s1 = 2131231023;
		public static final int t1 = 2131231024;
		/**
		 * u1 = 2131231135 jumps 111 above t1, and v1 = 136 follows it, so the last two drawable
		 * ids sit apart from the main run.
		 */
		public static final int u1 = 2131231135;
		public static final int v1 = 2131231136;
		
		/**
		 * The last holder ends like the others, with an empty private constructor and no other
		 * members besides its constants.
		 */
		private DrawableIds() {}
	}

}
