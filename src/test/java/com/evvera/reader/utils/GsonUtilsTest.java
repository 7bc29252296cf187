/*
 * Checks that the GsonUtils helpers keep the server's code and message whether data is an object,
 * a list, a page, or null. It also checks that every log type value is unique and every field id
 * is positive and unique.
 */
package com.evvera.reader.utils;

import com.evvera.reader.constant.CustomerLogTypeEnum;
import com.evvera.reader.constant.FieldEnum;
import com.evvera.reader.http.response.BaseResponse;
import com.evvera.reader.http.response.PagerBaseResponse;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GsonUtilsTest {

    /**
     * Target type for the helpers; the tests check only its name field.
     */
    static class Item {
        String name;
    }

    @Test
    public void parsesDataAndKeepsServerCode() {
        BaseResponse<Item> ok = GsonUtils.fromJsonObject("{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"A\"}}", Item.class);
        assertEquals(200, (int) ok.getCode());
        assertEquals("A", ok.getData().name);

        // A non-200 code with null data must still come back as a response rather than an error,
        // with code and message intact and data left null.
        BaseResponse<List<Item>> low = GsonUtils.fromJsonList("{\"code\":20021,\"message\":\"low\",\"data\":null}", Item.class);
        assertEquals(20021, (int) low.getCode());
        assertEquals("low", low.getMessage());
        assertNull(low.getData());

        // In a page payload, pageNo, pageCount and list all sit inside data, and the top-level
        // message is absent, so only the data fields are checked.
        BaseResponse<PagerBaseResponse<Item>> page = GsonUtils.fromJsonPager(
                "{\"code\":200,\"data\":{\"pageNo\":2,\"pageCount\":3,\"list\":[{\"name\":\"B\"}]}}", Item.class);
        assertEquals(2, page.getData().getPageNo());
        assertEquals(3, page.getData().getPageCount());
        assertEquals("B", page.getData().getList().get(0).name);
    }

    /** Buffered logs are keyed by type value and field id; 0 means "no field" (read time). */
    @Test
    public void logTypesAndFieldsHaveDistinctIds() {
        Set<Integer> values = new HashSet<>();
        for (CustomerLogTypeEnum type : CustomerLogTypeEnum.values()) {
            // Set.add returns false for a value already seen, so a duplicate value fails with that
            // constant's name as the message.
            assertTrue(type.name(), values.add(type.getValue()));
        }
        Set<Integer> ids = new HashSet<>();
        for (FieldEnum field : FieldEnum.values()) {
            // The && short-circuits, so an id of zero or below fails before it reaches the set; a
            // repeated positive id fails on the add.
            assertTrue(field.name(), field.getFieldId() > 0 && ids.add(field.getFieldId()));
        }
    }
}
