package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in server alone, over https with the test JVM's hosts file and trust store: the
 * packets of stubs/native as Device sends them.
 */
public class StubServerTest {
	private static final String TRANS = "https://mobilepos.paysvc.example/cgi-bin/pos_proxy.cgi";

	@BeforeClass
	public static void start() throws Exception {
		StubServer.start();
	}

	private static String send(String url, String head, String body) throws Exception {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		byte[] packet = (head + "length=" + b.length + "\n\n" + body).getBytes(StandardCharsets.UTF_8);
		InputStream in = new URL(url + "?p=" + URLEncoder.encode(Base64.getEncoder().encodeToString(packet), "UTF-8")).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) >= 0; ) {
			out.write(c);
		}
		return new String(Base64.getMimeDecoder().decode(out.toString("UTF-8")), StandardCharsets.UTF_8);
	}

	private static String field(String json, String key) {
		int at = json.indexOf("\"" + key + "\":\"") + key.length() + 4;
		return json.substring(at, json.indexOf('"', at));
	}

	@Test
	public void loginPayListAndVoid() throws Exception {
		String wrong = send(TRANS, "cmd=user_login\n", "user_name=shop001\npassword=" + Store.hash("wrong") + "\n");
		assertEquals("-1002", field(wrong, "error_code"));
		String login = send(TRANS, "cmd=user_login\n", "user_name=shop001\npassword=" + Store.hash("abc123") + "\n");
		assertEquals("0", field(login, "error_code"));
		String head = "cmd=%s\nsession_id=" + field(login, "session_id") + "\nmerchant_id=8000001\n";
		String order = field(send(TRANS, String.format(head, "get_mach_order_id"), "Amount=1500\n"), "pay_order_id");
		String paid = send(TRANS, String.format(head, "pay_request"), "straddr=1500\nbussid=" + order
				+ "\ntrans_data=6222021001123456789D2512\npin=06123456FFFFFFFF\n");
		assertEquals("0", field(paid, "error_code"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String list = send(TRANS, String.format(head, "order_query"), "page_size=100\npage_no=1\nstart_time=" + today + "\nend_time=" + today + "\n");
		assertTrue(list.contains(order));
		String voided = send(TRANS, String.format(head, "revoke_trans_request"), "order_id=" + order + "\npassword=" + Store.hash("abc123") + "\n");
		assertEquals("0", field(voided, "error_code"));
		String detail = send(TRANS, String.format(head, "query_specific_order_info"), "pay_order_id=" + order + "\n");
		assertEquals("4", field(detail, "state"));
	}
}
