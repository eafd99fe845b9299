/*
 * Groups the app's enums for screens, user kinds, requests, payment, image kinds, domains,
 * selection and order status. Two of them carry logic. ServiceName.getServicePath turns a service
 * into a URL path by adding a section prefix to the constant's name. RiksoStatus.getStatus turns a
 * numeric status code into a status name.
 */
package com.fendaro.utils;

public class EnumUtils
{
    public enum FragmentName
    {
        InProgress, Pending, Completed
    }

    public enum UserType
    {
        User, Driver
    }

    public enum Modules
    {
        ProfileFragment, HomeFragment, MyRiksoFragment,MyOrdersFragment
    }

    public enum ServiceName
    {
        /**
         * The constant names go into the built paths as they are, so renaming one changes the path
         * getServicePath returns for it.
         */
        AcceptRiksoQuotation, AddCustomer, AddOrder, AuthenticateUser, CancelRikso, ChangePassword, CompanyDetails, ContactUs, DriverCancelRiksoRequest, EditProfile, ExternalService, ForgotPassword, GetAllAuctionHouse, GetAllColor, GetAllLocations, GetAllMake, GetAllModelByMakeId, GetAllNotifications, GetAllPaymentByUserId, GetAllRiksosByUserId, GetAllDistricts, GetAllYard, GetAppData, GetCompletedOrders, GetCustomer, GetCustomerPurchaseVendor, GetEnRouteOrders, GetOnHoldOrders, GetOnlineDrivers, GetPendingOrders, GetProfilePercentage,
GetQuotationById, GetOrderByRiksoID, GetUnPaidOrders, GetUserByID, GetUserDetails, GoOnline, Login, MarkDeviceAsInActive, MarkNotificationSeen, PayNow, RateRikso, Register, RegisterAccountDevice, RiksoCancel, RiksoStatusUpdate, SetNotificationSetting, Settings, StatusOnHold, streams, UnRegisterAccountDevice, UploadCarryOutDocument, UploadImages, UploadProfilePicture, UploadRiksoPickupDropImages, VerifyCode, verifyNumber, GetDashboard

        ;

        /**
         * Builds the path as a prefix plus the enum name; for example, Login gives "Account/Login"
         * and GetDashboard gives "Transport/GetDashboard".
         */
        public static String getServicePath(ServiceName serviceName)
        {
            switch (serviceName)
            {
                // Account services, listed below as fall-through cases sharing one return.
                case Login:
                case RegisterAccountDevice:
                case EditProfile:
                case UnRegisterAccountDevice:
                case SetNotificationSetting:
                case GetAppData:
                case ContactUs:
                case GetUserDetails:
                case UploadProfilePicture:
                case ForgotPassword:
                case verifyNumber:
                case VerifyCode:
                case ChangePassword:
                case Register:
                    return "Account/" + serviceName;

                // General lookup services, such as makes, colors and districts.
                case UploadImages:
                case MarkNotificationSeen:
                case CompanyDetails:
                case GetAllNotifications:
                case GetAllYard:
                case GetAllMake:
                case GetAllModelByMakeId:
                case GetAllAuctionHouse:
                case GetAllColor:
                    case GetAllDistricts:
                    return "General/" + serviceName;

                // Order and transport services.
                case AddOrder:
                case GetPendingOrders:
                case GetEnRouteOrders:
                case GetOnHoldOrders:
                case GetCompletedOrders:
                case CancelRikso:
                case RateRikso:
                case GetUnPaidOrders:
                case GetCustomerPurchaseVendor:
                case GetOrderByRiksoID:
                case UploadCarryOutDocument:
                case GetDashboard:
                    return "Transport/" + serviceName;

                // Payment services.
                case GetCustomer:
                case PayNow:
                case AddCustomer:
                    return "Payment/" + serviceName;

                // Driver services.
                case GetUserByID:
                case GoOnline:
                case GetOnlineDrivers:
                case UploadRiksoPickupDropImages:
                    return "Driver/" + serviceName;
                // Quotation services.
                case GetQuotationById:
                case AcceptRiksoQuotation:
                    return "Qutation/" + serviceName;
                // Any service not listed, such as Settings or Logout, returns the bare name with
                // no prefix.
                default:
                    return serviceName.toString();
            }
        }


    }


    public enum RequestMethod
    {
        GET, POST
    }

    public enum ServiceResponseMessage
    {
        InvalidResponse, NetworkError, ServerNotReachable, ConnectionTimeOut, Default
    }

    public enum UserProfileType
    {
        Individual, Business
    }



    public enum PaymentStatus
    {
        Unpaid, Paid
    }

    public enum RiksoImagesType
    {
        Pickup, Dropoff
    }

    public enum AppDomain
    {
        LIVE,QA
    }

    public enum Selection
    {
        All,None, Random
    }

    public enum RiksoStatus
    {
        /**
         * The declared order matches codes 0 to 5, but getStatus uses an explicit switch, so
         * reordering these constants does not change its results.
         */
        Pending, InProgress, OnHold, Completed, Cancelled, Assigned;

        /**
         * Maps a code to a name; for example, 2 gives "OnHold" and 5 gives "Assigned". Any code
         * outside 0 to 5 gives an empty string.
         */
        public static String getStatus(int value)
        {
            String returnValue = "";
            switch (value)
            {
                case 0:
                    returnValue = Pending.toString();
                    break;
                case 1:
                    returnValue = InProgress.toString();
                    break;
                case 2:
                    returnValue = OnHold.toString();
                    break;
                case 3:
                    returnValue  = Completed.toString();
                    break;
                case 4:
                    returnValue  = Cancelled.toString();
                    break;
                case 5:
                    returnValue  = Assigned.toString();
                    break;
            }
            return returnValue;
        }
    }










}
