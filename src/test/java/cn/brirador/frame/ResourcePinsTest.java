package cn.brirador.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The given frame and securityli R classes hold the ids the original app had; every resource id they
 * share by type and name with the generated cn.brirador.mwsa.R must carry the same value, or their
 * code would reach the wrong resource. Styleable fields are attribute indices, not ids.
 */
public class ResourcePinsTest {

	@Test
	public void givenRClassesAgreeWithGeneratedR() throws Exception {
		List<String> mismatches = new ArrayList<String>();
		int compared = 0;
		for (Class<?> given : new Class<?>[] { cn.brirador.frame.R.class, cn.brirador.securityli.R.class }) {
			for (Class<?> type : given.getDeclaredClasses()) {
				if (type.getSimpleName().equals("styleable")) {
					continue;
				}
				Class<?> generated;
				try {
					generated = Class.forName("cn.brirador.mwsa.R$" + type.getSimpleName());
				} catch (ClassNotFoundException e) {
					continue;
				}
				for (Field field : type.getFields()) {
					Field same;
					try {
						same = generated.getField(field.getName());
					} catch (NoSuchFieldException e) {
						continue;
					}
					compared++;
					if (field.getInt(null) != same.getInt(null)) {
						mismatches.add(given.getName() + "." + type.getSimpleName() + "." + field.getName());
					}
				}
			}
		}
		assertTrue("nothing compared", compared > 0);
		assertEquals("[]", mismatches.toString());
	}
}
