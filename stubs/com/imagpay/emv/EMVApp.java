package com.imagpay.emv;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: parameters of one card
 * application for the EMV kernel, written as a line of name=value pairs.
 */
public class EMVApp {
	private final StringBuilder fields = new StringBuilder();

	private void put(String name, Object value) {
		if (fields.length() > 0)
			fields.append(';');
		fields.append(name).append('=').append(value);
	}

	public void setAppName(String name) { put("name", name); }
	public void setAID(String aid) { put("aid", aid); }
	public void setSelFlag(byte flag) { put("sel", flag); }
	public void setPriority(byte priority) { put("priority", priority); }
	public void setTargetPer(byte percent) { put("target", percent); }
	public void setMaxTargetPer(byte percent) { put("maxTarget", percent); }
	public void setFloorLimitCheck(byte check) { put("floorCheck", check); }
	public void setFloorLimit(int limit) { put("floor", limit); }
	public void setThreshold(int threshold) { put("threshold", threshold); }
	public void setTACDenial(String tac) { put("tacDenial", tac); }
	public void setTACOnline(String tac) { put("tacOnline", tac); }
	public void setTACDefault(String tac) { put("tacDefault", tac); }
	public void setAcquierId(String id) { put("acquirer", id); }
	public void setDDOL(String ddol) { put("ddol", ddol); }
	public void setTDOL(String tdol) { put("tdol", tdol); }
	public void setVersion(String version) { put("version", version); }

	@Override
	public String toString() {
		return fields.toString();
	}
}
