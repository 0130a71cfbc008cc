/*
 * An embeddable JPA value that stores an address as eight string columns, from country down to
 * postal code, on whichever entity embeds it. Every field carries admin metadata that places it in
 * one shared tab and group, ordered by ascending order values. Instances come from the all-args
 * constructor, the fluent builder, or the no-arg constructor followed by setters. getFullAddress
 * reads the current field values on each call and joins them into one line, so nothing is cached
 * and setter changes show up at once.
 */
package io.lanrara.common.jpa.domain.embedded;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.dalnovan.common.presentation.AdminPresentation;

@Embeddable
public class Address implements Serializable {

	/**
	 * Every field's AdminPresentation points at this tab and at GROUP, so all eight address fields
	 * appear together in a single tab and group.
	 */
	static final String TAB = "Tab_Address";
	static final int TAB_ORDER = 100_000_000;

	static final String GROUP = "Group_Address";
	static final int GROUP_ORDER = 10_000;

	/**
	 * Passes the fields to the joiner with a single space as separator, in the order country,
	 * state, city, address1 to address3, addressDetail, postalCode. Reordering these arguments
	 * changes the output text. With all eight fields set to "A" through "H" in that order, the
	 * joined form is "A B C D E F G H".
	 */
	public String getFullAddress () {
		return StringUtil.mergeWithSplitCode(" ",
				country,
				state,
				city,
				address1,
				address2,
				address3,
				addressDetail,
				postalCode);
	}

    public static AddressBuilder builder() {
        return new AddressBuilder();
    }

    /**
     * The order value rises by 1000 per field, from 1000 here to 8000 on postalCode. This matches
     * the argument order of getFullAddress, so the admin layout and the joined text list the parts
     * in the same sequence.
     */
    @Column(name = "COUNTRY")
    @Description(name = "국가 코드", comment = "ISO 국가 코드")
    @AdminPresentation(friendlyName = "Address_Country", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 1000)
    protected String country;

    @Column(name = "STATE")
    @Description(name = "주 코드", comment = "ISO 주 코드. 한국은 특별/광역시/도 등의 정보가 들어간다. ")
    @AdminPresentation(friendlyName = "Address_State", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 2000)
    protected String state;

    @Column(name = "CITY")
    @Description(name = "시", comment = "도시")
    @AdminPresentation(friendlyName = "Address_City", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 3000)
    protected String city;

    @Column(name = "ADDRESS1")
    @Description(name = "주소 1", comment = "주소 1")
    @AdminPresentation(friendlyName = "Address_Address1", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 4000)
    protected String address1;

    @Column(name = "ADDRESS2")
    @Description(name = "주소 2", comment = "주소 2")
    @AdminPresentation(friendlyName = "Address_Address2", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 5000)
    protected String address2;

    @Column(name = "ADDRESS3")
    @Description(name = "주소 3", comment = "주소 3")
    @AdminPresentation(friendlyName = "Address_Address3", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 6000)
    protected String address3;

    @Column(name = "ADDRESS_DETAIL")
    @Description(name = "상세 주소", comment = "상세 주소, 사용자 입력 추가 주소. 111동 111호와 같은 정보가 들어감")
    @AdminPresentation(friendlyName = "Address_AddressDetail", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 7000)
    protected String addressDetail;

    @Column(name = "POSTAL_CODE")
    @Description(name = "우편 번호", comment = "우편 번호")
    @AdminPresentation(friendlyName = "Address_PostalCode", tab = TAB, tabOrder = TAB_ORDER, group = GROUP, gridOrder = GROUP_ORDER, order = 8000)
    protected String postalCode;

    /**
     * All eight parameters are Strings, so swapped arguments still compile and silently store
     * values in the wrong columns. The builder avoids this by naming each value.
     */
    public Address(String country, String state, String city, String address1, String address2, String address3, String addressDetail, String postalCode) {
        this.country = country;
        this.state = state;
        this.city = city;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.addressDetail = addressDetail;
        this.postalCode = postalCode;
    }

    /**
     * JPA needs this no-argument constructor to create the embeddable when loading a row. Every
     * field stays null until it is set.
     */
    public Address() {
    }

    /**
     * A mutable collector for the eight values. Any setter left uncalled leaves its field null in
     * the built Address.
     */
    public static class AddressBuilder {
        private String country;
        private String state;
        private String city;
        private String address1;
        private String address2;
        private String address3;
        private String addressDetail;
        private String postalCode;

        /**
         * Package-private, so code outside this package obtains a builder through
         * Address.builder().
         */
        AddressBuilder() {
        }

        public Address.AddressBuilder country(final String country) {
            this.country = country;
            return this;
        }

        public Address.AddressBuilder state(final String state) {
            this.state = state;
            return this;
        }

        public Address.AddressBuilder city(final String city) {
            this.city = city;
            return this;
        }

        public Address.AddressBuilder address1(final String address1) {
            this.address1 = address1;
            return this;
        }

        public Address.AddressBuilder address2(final String address2) {
            this.address2 = address2;
            return this;
        }

        public Address.AddressBuilder address3(final String address3) {
            this.address3 = address3;
            return this;
        }

        public Address.AddressBuilder addressDetail(final String addressDetail) {
            this.addressDetail = addressDetail;
            return this;
        }

        public Address.AddressBuilder postalCode(final String postalCode) {
            this.postalCode = postalCode;
            return this;
        }

        /**
         * Each call creates a new Address from the builder's current values. Changing the builder
         * afterwards does not affect instances already built, so one builder can produce several
         * addresses.
         */
        public Address build() {
            return new Address(this.country, this.state, this.city, this.address1, this.address2, this.address3, this.addressDetail, this.postalCode);
        }

        @Override
        public String toString() {
            // Prints raw values, and an unset field shows as the text null.
            return "Address.AddressBuilder(country=" + this.country + ", state=" + this.state + ", city=" + this.city + ", address1=" + this.address1 + ", address2=" + this.address2 + ", address3=" + this.address3 + ", addressDetail=" + this.addressDetail + ", postalCode=" + this.postalCode + ")";
        }
    }

    public String getCountry() {
        return this.country;
    }

    public String getState() {
        return this.state;
    }

    public String getCity() {
        return this.city;
    }

    public String getAddress1() {
        return this.address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    public String getAddress3() {
        return this.address3;
    }

    public String getAddressDetail() {
        return this.addressDetail;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    /**
     * Setters change the embedded value in place. A later getFullAddress call reflects the new
     * value.
     */
    public void setCountry(final String country) {
        this.country = country;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public void setAddress3(final String address3) {
        this.address3 = address3;
    }

    public void setAddressDetail(final String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setPostalCode(final String postalCode) {
        this.postalCode = postalCode;
    }

}
